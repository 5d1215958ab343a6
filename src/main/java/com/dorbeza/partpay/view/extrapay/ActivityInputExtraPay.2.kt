package com.dorbeza.partpay.view.extrapay

/**
 * Four distinct mode codes: detail modes 0 and 1, edit modes 2 and 3.
 */
const val EXTRA_SET_DETAIL = 0
const val EXTRA_KINMU_DETAIL = 1

const val EXTRA_SET_EDIT = 2
const val EXTRA_KINMU_EDIT = 3
