/*
 * Page indexes for the main ViewPager2, shared by the tab and back-key logic.
 */
package com.dorbeza.partpay.view.main

const val PAGE_KINMU_MAIN = 0
const val PAGE_KINMU_LIST = 1
