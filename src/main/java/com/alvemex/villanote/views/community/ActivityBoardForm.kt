/*
 * Shows a form for writing a new community board post or editing an existing one. onCreate reads
 * the mode and the category from the launching intent's extras. In edit mode it also copies the
 * passed title and content into the two text fields. The save menu item calls saveBoard, which
 * reads the fields into title and content, sends them through APIRequest and returns them to the
 * caller when the request succeeds.
 */
package com.alvemex.villanote.views.community

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.dorbeza.partpay.R
import com.dorbeza.partpay.network.APIError
import com.dorbeza.partpay.network.APIRequest
import com.dorbeza.partpay.network.RetrofitCall
import com.dorbeza.partpay.network.RetrofitService
import com.dorbeza.partpay.view.community.CommunityType
import com.dorbeza.partpay.view.community.FragmentBoard
import com.google.gson.JsonObject

class ActivityBoardForm : AppCompatActivity() {

    /**
     * Built once when the activity is constructed. The !! throws if createTokenService returns
     * null.
     */
    var api: RetrofitCall = RetrofitService.createTokenService()!!
    private lateinit var communityType: CommunityType
    /**
     * Indexed by communityType.type, so this order must match the type numbers. For example, type
     * 1 gives the action bar title "글쓰기 - 자유게시판", and a type of 8 or more throws
     * IndexOutOfBoundsException.
     */
    private val categories = listOf(
        "묻고답하기",
        "자유게시판",
        "사건사고",
        "구인구직",
        "빌라부지 팝니다 삽니다",
        "분양합니다",
        "투자자 구합니다",
        "건축전문가 소개합니다."
    )

    /**
     * In edit mode these hold the values passed in. saveBoard overwrites them with the field text
     * before the request, and the success callback sends these updated values back.
     */
    private var title = ""
    private var content = ""
    /**
     * Holds 3 only until onCreate sets it. Bundle.getInt returns 0 for a missing key, which
     * selects MODE_NEW.
     */
    private var mode = 3

    companion object{
        const val MODE_NEW  = 0
        const val MODE_EDIT = 1
        /**
         * This is the item id that onOptionsItemSelected compares against to start saving.
         */
        const val MENU_SAVE = Menu.FIRST
    }

    private fun populateFields()
    {
        findViewById<EditText>(R.id.edit_title).setText(title)
        findViewById<EditText>(R.id.edit_content).setText(content)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_board_form)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Requires the launching intent to carry extras; otherwise !! throws.
        mode = intent.extras!!.getInt("mode")
        // "type" is an ordinal into CommunityType.values(), so a missing key selects the first
        // constant.
        communityType = CommunityType.values()[intent.extras!!.getInt("type")]

        when(mode) {
            MODE_NEW -> {
                supportActionBar?.title = "글쓰기 - ${categories[communityType.type]}"
            }
            MODE_EDIT -> {
                val id = intent.extras!!.getInt("id")
                // In edit mode both "title" and "content" must be present, or !! throws.
                title = intent.extras!!.getString("title")!!
                content = intent.extras!!.getString("content")!!
                val address = intent.extras!!.getString("address")
                val lat = intent.extras!!.getDouble("lat")
                val lng = intent.extras!!.getDouble("lng")
                val position = intent.extras!!.getInt("position")

                supportActionBar?.title = "글수정"

                // populate fields
                populateFields()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(Menu.NONE, MENU_SAVE, Menu.NONE, "등록")
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The save click is not consumed here; super still receives every item.
        if (item.itemId == MENU_SAVE) saveBoard()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Writes a new board (MODE_NEW) or the edited one (MODE_EDIT), then closes with the server's
     * message as result_msg: result 2 makes the board list reload, result 3 gives the detail screen
     * the new title and content, and the list row gets the new title through FragmentBoard.subject.
     */
    private fun saveBoard() {
        title = findViewById<EditText>(R.id.edit_title).text.toString()
        content = findViewById<EditText>(R.id.edit_content).text.toString()
        // Only the create request gets "category_id", which is added in the lambda below.
        val body = hashMapOf<String, Any>("board_title" to title, "board_content" to content)
        APIRequest<JsonObject>(
            this,
            {
                // The request lambda picks the endpoint. Edit sends the "id" extra that the
                // launcher passed.
                if (mode == MODE_EDIT) api.updateBoard(intent.extras!!.getInt("id"), body)
                else api.createBoard(body.apply { put("category_id", communityType.type) })
            },
            object : APIRequest.APICallback<JsonObject> {
                override fun onSuccess(response: JsonObject) {
                    // If the response has no "message" field, result_msg is null.
                    val data = Intent().putExtra("result_msg", response.get("message")?.asString)
                    if (mode == MODE_EDIT) {
                        FragmentBoard.subject.onNext(mapOf("type" to 0, "position" to intent.extras!!.getInt("position"), "title" to title))
                        setResult(3, data.putExtra("title", title).putExtra("content", content))
                    } else {
                        setResult(2, data)
                    }
                    finish()
                }
                // On error or failure the activity stays open with the typed text, so the user can
                // save again.
                override fun onError(error: APIError) {
                    Log.d("APIRequest onError()", error.message)
                    Toast.makeText(this@ActivityBoardForm, error.message, Toast.LENGTH_SHORT).show()
                }
                override fun onFailure(logMessage: String) {
                    Log.d("APIRequest onFailure()", logMessage)
                    Toast.makeText(this@ActivityBoardForm, "저장하지 못했습니다.", Toast.LENGTH_SHORT).show()
                }
                override fun onFinish() {
                }
            }
        ).call()
    }
}
