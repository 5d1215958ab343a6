package com.alvemex.villanote.views.community

/**
 * Lets a fragment decide what the back button does.
 */
interface onKeyBackPressedListener {
    /*여기서는 onBackPressed, 즉 뒤로가기 버튼을 눌렀을 때의 기능을 메소드로 만들어줌*/
    fun onBack()
}
