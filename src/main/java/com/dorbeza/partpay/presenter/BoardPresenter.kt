/*
 * Loads one page of board posts for a FragmentBoard. indexBoard wraps the Retrofit indexBoard call
 * in an APIRequest and hands a successful List<Board> to view.addList. Errors and failures are
 * only logged.
 */
package com.dorbeza.partpay.presenter

import android.util.Log
import com.dorbeza.partpay.model.vo.Board
import com.dorbeza.partpay.network.APIError
import com.dorbeza.partpay.network.APIRequest
import com.dorbeza.partpay.network.RetrofitCall
import com.dorbeza.partpay.network.RetrofitService
import com.dorbeza.partpay.view.community.FragmentBoard
import retrofit2.Call

class BoardPresenter {
    /**
     * The `!!` makes construction throw if createTokenService returns null, so a presenter never
     * exists without a client.
     */
    var api: RetrofitCall = RetrofitService.createTokenService()!!

    private val view: FragmentBoard

    /**
     * Reads the api field of the given presenter at call time, so reassigning the public api var
     * changes the client used by later requests.
     */
    private fun createIndexBoardCall(presenter: BoardPresenter, mode: String, userId: Int, categoryId: Int, searchWord: String, page: Int): Call<*> {
        return presenter.api.indexBoard(mode, userId, categoryId, searchWord, page)
    }

    constructor(view: FragmentBoard) {
        this.view = view
    }

    /**
     * Each call sends one request for one page. Nothing here records which pages were loaded, so
     * repeating a page passes its items to addList again.
     */
    fun indexBoard(mode: String, userId: Int, categoryId: Int, searchWord: String, page: Int) {

        APIRequest<List<Board>>(
                view.activity,
                {createIndexBoardCall(this, mode, userId, categoryId, searchWord, page)},
                object: APIRequest.APICallback<List<Board>> {
                    override fun onSuccess(response: List<Board>) {
                        view.addList(response)
                    }
                    // Only logs: the view gets no signal, and nothing is added to the list on
                    // error or failure.
                    override fun onError(error: APIError) {
                        Log.d("APIRequest onError()", error.message)

                    }
                    override fun onFailure(logMessage: String) {
                        Log.d("APIRequest onFailure()", logMessage)

                    }
                    override fun onFinish() {
                    }
                }
        ).call()
    }

}
