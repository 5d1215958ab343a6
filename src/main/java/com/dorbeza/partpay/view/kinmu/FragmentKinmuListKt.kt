/*
 * Integer codes: LIST_ values set listMode in FragmentKinmuList; INFO_ values name two info kinds.
 */
package com.dorbeza.partpay.view.kinmu

const val LIST_THIS_MONTH = 0
const val LIST_SELECT_MONTH = 1

const val INFO_TIME = 0
const val INFO_REASON = 1
