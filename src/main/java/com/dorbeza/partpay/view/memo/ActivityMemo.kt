package com.dorbeza.partpay.view.memo

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorbeza.partpay.R
import com.dorbeza.partpay.model.vo.Memo
import com.dorbeza.partpay.util.other.UserMessage
import com.dorbeza.partpay.view.main.ActivityMain
import com.dorbeza.partpay.view.memo.helper.OnStartDragListener
import com.dorbeza.partpay.view.memo.helper.SimpleItemTouchHelperCallback
import com.github.irshulx.Editor
import com.github.irshulx.models.EditorTextStyle

import java.io.IOException
import java.util.HashMap
import java.util.Locale

import top.defaults.colorpicker.ColorPickerPopup
import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

@SuppressLint("SetTextI18n")
class ActivityMemo : AppCompatActivity(), View.OnClickListener, OnStartDragListener, TodoListAdapter.ToDoItemClickListener {

    /**
     * Decides where a note body is read from when saving: the rich Editor's HTML when true, the
     * plain EditText when false. onCreate sets it true for notes and restoreNote overwrites it
     * from the stored content.
     */
    private var isHtmlMode = false
    // 0: note memo, 1: todo memo
    var memoType = 0

    /**
     * Created in onCreate before any layout is set, so touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: MemoPresenter

    /**
     * Assigned only in setTodo; saveTodoMemo, addTodoInfo and onTodoItemClick throw if setTodo has
     * not run yet.
     */
    private lateinit var todoAdapter: TodoListAdapter

    /**
     * Stays null until setTodo attaches it, so onStartDrag's safe call ignores drag requests made
     * before then.
     */
    private var itemTouchHelper: ItemTouchHelper? = null

    /**
     * The activity closes only when presenter.saveNote returns true; on false the screen stays
     * open with the entered text intact.
     */
    private fun saveMemoNote() {
        val memoTitle =
            findViewById<EditText>(R.id.edit_memoTitle_MO).text.toString()
        // A memo restored as plain text has isHtmlMode false, so its body comes from the plain
        // EditText and is saved without HTML markup.
        val memoHtml = if (isHtmlMode) {
            findViewById<Editor>(R.id.editor).contentAsHTML
        } else {
            findViewById<EditText>(R.id.edit_memo_MO).text.toString()
        }
        if (presenter.saveNote(memoTitle, memoHtml)) {
            finish()
        }
    }

    /**
     * Hands over the adapter's live list, so rows reordered by dragging are saved in their
     * on-screen order.
     */
    private fun saveTodoMemo() {
        val memoTitle = findViewById<EditText>(R.id.edit_memoTitle_MO).text.toString()

        if (presenter.saveTodo(memoTitle, todoAdapter.todoInfoList)) {
            finish()
        }
    }

    /**
     * Switches the note screen to rich editing by showing the editor and toolbar and hiding the
     * renderer and plain EditText. It then binds each toolbar button to one Editor call and gives
     * the editor fonts, templates and a listener. setOnClickListener replaces earlier listeners,
     * so a second call does not stack handlers.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initEditor() {
        // The help button appears only in edit mode, and its panel starts collapsed until onClick
        // toggles it.
        findViewById<Button>(R.id.btn_help_cursor).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.linear_help_cursor).visibility = View.GONE

        findViewById<ScrollView>(R.id.scroll_editor).visibility = View.VISIBLE
        findViewById<HorizontalScrollView>(R.id.tools).visibility = View.VISIBLE
        findViewById<ScrollView>(R.id.scroll_renderer).visibility = View.GONE
        findViewById<EditText>(R.id.edit_memo_MO).visibility = View.GONE

        findViewById<Button>(R.id.action_h1).setOnClickListener { findViewById<Editor>(R.id.editor).updateTextStyle( EditorTextStyle.H1) }
        findViewById<Button>(R.id.action_h2).setOnClickListener { findViewById<Editor>(R.id.editor).updateTextStyle( EditorTextStyle.H2) }
        findViewById<Button>(R.id.action_h3).setOnClickListener { findViewById<Editor>(R.id.editor).updateTextStyle( EditorTextStyle.H3) }
        findViewById<ImageButton>(R.id.action_bold).setOnClickListener { findViewById<Editor>(R.id.editor).updateTextStyle( EditorTextStyle.BOLD) }
        findViewById<ImageButton>(R.id.action_Italic).setOnClickListener { findViewById<Editor>(R.id.editor).updateTextStyle( EditorTextStyle.ITALIC) }
        findViewById<ImageButton>(R.id.action_indent).setOnClickListener { findViewById<Editor>(R.id.editor).updateTextStyle( EditorTextStyle.INDENT) }
        findViewById<ImageButton>(R.id.action_blockquote).setOnClickListener { findViewById<Editor>(R.id.editor).updateTextStyle( EditorTextStyle.BLOCKQUOTE) }
        findViewById<ImageButton>(R.id.action_outdent).setOnClickListener { findViewById<Editor>(R.id.editor).updateTextStyle( EditorTextStyle.OUTDENT) }
        // The boolean passed to insertList is all that separates the two list buttons: false here,
        // true for the numbered button below.
        findViewById<ImageButton>(R.id.action_bulleted).setOnClickListener { findViewById<Editor>(R.id.editor).insertList(false) }
        findViewById<ImageButton>(R.id.action_unordered_numbered).setOnClickListener { findViewById<Editor>(R.id.editor).insertList(true) }
        findViewById<ImageButton>(R.id.action_hr).setOnClickListener { findViewById<Editor>(R.id.editor).insertDivider() }
        // Only the final choice in onColorPicked is applied, and colorHex turns it into #RRGGBB
        // text first. The live preview callback onColor does nothing.
        findViewById<ImageButton>(R.id.action_color).setOnClickListener {
            ColorPickerPopup.Builder(this)
                .initialColor(Color.RED)  // Set initial color
                .enableAlpha(true)  // Enable alpha slider or not
                .okTitle("Choose") // Set title of ok button
                .cancelTitle("Cancel") // Set title of cancel button
                .showIndicator(true)
                .showValue(true)
                .build()
                .show(
                    findViewById(android.R.id.content),
                    object : ColorPickerPopup.ColorPickerObserver() {
                        override fun onColorPicked(color: Int) {
                            findViewById<Editor>(R.id.editor).updateTextColor(colorHex(color))
                        }

                        override fun onColor(color: Int, fromUser: Boolean) {}
                    })
        }
        // The chosen image comes back through onActivityResult under the editor's
        // PICK_IMAGE_REQUEST code.
        findViewById<ImageButton>(R.id.action_insert_image).setOnClickListener { findViewById<Editor>(R.id.editor).openImagePicker() }
        findViewById<ImageButton>(R.id.action_insert_link).setOnClickListener {findViewById<Editor>(R.id.editor).insertLink() }
        findViewById<ImageButton>(R.id.action_erase).setOnClickListener { findViewById<Editor>(R.id.editor).clearAllContents() }
        // Both maps are keyed by Typeface style constants and hold font asset paths.
        val headingTypeface = getHeadingTypefaces()
        val contentTypeface = getContentface()
        findViewById<Editor>(R.id.editor).setHeadingTypeface(headingTypeface)
        findViewById<Editor>(R.id.editor).setContentTypeface(contentTypeface)
        findViewById<Editor>(R.id.editor).setDividerLayout(R.layout.tmpl_divider_layout)
        findViewById<Editor>(R.id.editor).setEditorImageLayout(R.layout.tmpl_image_view)
        findViewById<Editor>(R.id.editor).setListItemLayout(R.layout.tmpl_list_item)
        // Uploaded images are saved through the presenter by EditorListener.onUpload.
        findViewById<Editor>(R.id.editor).setEditorListener(EditorListener())
    }

    /**
     * Gives the read-only renderer the same fonts and templates as the editor, so a note looks the
     * same in view and edit mode. Its RendererListener ignores uploads and text changes.
     */
    private fun initRenderer() {
        val headingTypeface = getHeadingTypefaces()
        val contentTypeface = getContentface()
        findViewById<Editor>(R.id.renderer).setHeadingTypeface(headingTypeface)
        findViewById<Editor>(R.id.renderer).setContentTypeface(contentTypeface)
        findViewById<Editor>(R.id.renderer).setDividerLayout(R.layout.tmpl_divider_layout)
        findViewById<Editor>(R.id.renderer).setEditorImageLayout(R.layout.tmpl_image_view)
        findViewById<Editor>(R.id.renderer).setListItemLayout(R.layout.tmpl_list_item)
        findViewById<Editor>(R.id.renderer).setEditorListener(RendererListener())
    }

    /**
     * Registered as a property initializer, so it exists before the activity starts, as the
     * Activity Result API requires. Every result, cancelled ones included, reaches
     * presenter.updateAlarm with the result code and the "alarm" extra. That extra is null when
     * the result carries no extras.
     */
    var resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val resultCode = result.resultCode
        val data = result.data

        presenter.updateAlarm(resultCode, data?.extras?.getParcelable("alarm"))
    }

    /**
     * Launched through resultLauncher, so the alarm screen's answer arrives in the callback above,
     * not in onActivityResult.
     */
    private fun launchAlarmSetting() {
        val intent = Intent(this, ActivityMemoAlarm::class.java)
            .putExtra("inputMode", 2)

        resultLauncher.launch(intent)
    }

    /**
     * Puts the screen into read-only view. The date and alarm buttons stop taking clicks, the
     * title cannot be focused by touch, and the edit button replaces the save button. enableEdit
     * reverses most of this.
     */
    private fun showViewMode() {
        findViewById<TextView>(R.id.text_title_MO).text = "메 모 보 기"

        findViewById<Button>(R.id.btn_memoDay_MO).isClickable = false

        findViewById<Button>(R.id.btn_set_alarm_mo).isClickable = false

        findViewById<EditText>(R.id.edit_memoTitle_MO).isFocusableInTouchMode = false

        findViewById<Button>(R.id.btn_editMemo_MO).visibility = View.VISIBLE

        findViewById<Button>(R.id.btn_save_MO).visibility = View.GONE

    }

    /**
     * Finds the view holder of the last row. If that row has not been laid out yet, the holder is
     * null and the !! throws. The catch then ends the call with nothing focused.
     */
    private fun focusLastTodoItem() {
        try {
            val viewHolder =
                findViewById<RecyclerView>(R.id.recycle_todo).findViewHolderForAdapterPosition(todoAdapter.itemCount - 1)

            viewHolder!!.itemView.findViewById<EditText>(R.id.drag_swipe_list_item_text).requestFocus()
            val editText =
                viewHolder.itemView.findViewById<EditText>(R.id.drag_swipe_list_item_text)

            showSoftKeyboard(editText)
            findViewById<EditText>(R.id.edit_memoTitle_MO).isFocusableInTouchMode = true
            findViewById<EditText>(R.id.edit_memoTitle_MO).isFocusable = true
        } catch (e: Exception) {
        }
    }


    /**
     * Bold and italic headings use the heavier file, while normal and bold-italic headings use the
     * lighter one.
     */
    private fun getHeadingTypefaces(): Map<Int, String> {
        val typefaces: MutableMap<Int, String> = HashMap()
        typefaces[Typeface.NORMAL] = "fonts/GreycliffCF-Bold.ttf"
        typefaces[Typeface.BOLD] = "fonts/GreycliffCF-Heavy.ttf"
        typefaces[Typeface.ITALIC] = "fonts/GreycliffCF-Heavy.ttf"
        typefaces[Typeface.BOLD_ITALIC] = "fonts/GreycliffCF-Bold.ttf"
        return typefaces
    }

    /**
     * Only tells the adapter about a row already present at position in the list it was built
     * with; it does not add anything itself.
     */
    fun addTodoInfo(position: Int) {
        findViewById<EditText>(R.id.edit_memoTitle_MO).isCursorVisible = false

        todoAdapter.notifyItemInserted(position)
        todoAdapter.notifyDataSetChanged()

        // The delays give the RecyclerView time to lay out the new row: scroll after 200 ms, then
        // 100 ms later restore the title cursor and focus the last row. Without them the last
        // row's view holder can still be null.
        Handler(Looper.getMainLooper()).postDelayed({
            findViewById<RecyclerView>(R.id.recycle_todo).scrollToPosition(todoAdapter.itemCount - 1)

            Handler(Looper.getMainLooper()).postDelayed({
                findViewById<EditText>(R.id.edit_memoTitle_MO).isCursorVisible = true
                focusLastTodoItem()
            }, 100)
        }, 200)
    }

    /**
     * Drops alpha and zero-pads each channel to two hex digits. For example, 0xFF3366CC gives
     * r=0x33, g=0x66, b=0xCC, so "#3366CC", and a red of 5 becomes "05".
     */
    fun colorHex(color: Int): String {
        val r = Color.red(color)
        val g = Color.green(color)
        val b = Color.blue(color)
        return String.format(Locale.getDefault(), "#%02X%02X%02X", r, g, b)
    }

    /**
     * The memoType parameter shadows the field. For notes in HTML mode it switches to the editor
     * and loads the stored HTML. Every type then hides the blocking overlay, unlocks the title and
     * alarm button, swaps the edit and save buttons, and hides the keyboard.
     */
    fun enableEdit(memoType: Int, memo: Memo) {
        when (memoType) {
            MEMO_NOTE -> {
                if (isHtmlMode) {
                    initEditor()
                }
                if (memo.memo != null)
                    findViewById<Editor>(R.id.editor).render(memo.memo)
            }
        }
        // This overlay catches taps in view mode and shows a hint toast through onClick. Hiding it
        // lets touches reach the fields below.
        findViewById<LinearLayout>(R.id.linear_block_MO).visibility = View.GONE

        findViewById<TextView>(R.id.text_title_MO).text = "메 모 보 기"

        findViewById<EditText>(R.id.edit_memoTitle_MO).isFocusableInTouchMode = true

        findViewById<Button>(R.id.btn_set_alarm_mo).isClickable = true

        findViewById<Button>(R.id.btn_editMemo_MO).visibility = View.GONE
        findViewById<Button>(R.id.btn_save_MO).visibility = View.VISIBLE

        hideSoftKeyboard()
    }

    fun getContentface(): Map<Int, String> {
        val typefaces: MutableMap<Int, String> = HashMap()
        typefaces[Typeface.NORMAL] = "fonts/Lato-Medium.ttf"
        typefaces[Typeface.BOLD] = "fonts/Lato-Bold.ttf"
        typefaces[Typeface.ITALIC] = "fonts/Lato-MediumItalic.ttf"
        typefaces[Typeface.BOLD_ITALIC] = "fonts/Lato-BoldItalic.ttf"
        return typefaces
    }

    /**
     * Reverses restoreAlarm, bringing back the set-alarm button in place of the alarm details.
     */
    fun hideAlarmInfo() {
        findViewById<Button>(R.id.btn_set_alarm_mo).visibility = View.VISIBLE

        findViewById<LinearLayout>(R.id.linear_alarm_info).visibility = View.GONE

    }

    /**
     * Only note memos act here, and only on the editor's image-pick request with RESULT_OK and a
     * non-null URI. The picked image is loaded as a Bitmap and inserted, and a load failure shows
     * the exception message as a toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (memoType) {
            MEMO_NOTE -> {
                if (requestCode == findViewById<Editor>(R.id.editor).PICK_IMAGE_REQUEST && resultCode == RESULT_OK) {
                    if (data != null && data.data != null) {
                        val filePath = data.data
                        try { //Getting the Bitmap from Gallery
                            val bitmap =
                                MediaStore.Images.Media.getBitmap(contentResolver, filePath)
                            findViewById<Editor>(R.id.editor).insertImage(bitmap)
                        } catch (e: IOException) {
                            Toast.makeText(
                                applicationContext,
                                e.message,
                                Toast.LENGTH_SHORT
                            )
                                .show()
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    /**
     * One listener serves every button registered in onCreate and dispatches on the view id.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_close_MO -> finish()

            // DatePickerDialog counts months from 0 while the memo stores them from 1, so a memo
            // month of 3 opens at index 2. The picked monthOfYear goes to updateMemoDate still
            // 0-based. The !! operators throw if the memo has no year, month or day.
            R.id.btn_memoDay_MO -> {
                val setMemoDateInterface =
                    DatePickerDialog.OnDateSetListener { view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int ->
                        presenter.updateMemoDate(year, monthOfYear, dayOfMonth)
                    }

                DatePickerDialog(
                    this,
                    setMemoDateInterface,
                    presenter.memo.year!!,
                    presenter.memo.month!! - 1,
                    presenter.memo.day!!
                ).show()
            }

            R.id.btn_set_alarm_mo -> {
                launchAlarmSetting()
            }

            R.id.linear_block_MO -> {
                UserMessage.showToast(
                    this,
                    "수정하려면 상단 오른쪽 수정버튼을 누르세요.",
                    Toast.LENGTH_SHORT
                )
            }

            R.id.btn_alarm_mo -> {
                presenter.delAlarm()
            }

            R.id.btn_editMemo_MO -> {
                presenter.enableEdit()
            }

            R.id.btn_save_MO -> {
                when (memoType) {
                    MEMO_NOTE -> saveMemoNote()

                    MEMO_TODO -> saveTodoMemo()
                }
            }

            R.id.btn_add_todo -> {
                presenter.addTodoInfo()
            }

            // isShown is also false when an ancestor is hidden, and in that case this branch makes
            // the panel VISIBLE.
            R.id.btn_help_cursor -> {
                if(findViewById<LinearLayout>(R.id.linear_help_cursor).isShown) {
                    findViewById<LinearLayout>(R.id.linear_help_cursor).visibility = View.GONE
                }else {
                    findViewById<LinearLayout>(R.id.linear_help_cursor).visibility = View.VISIBLE
                }
            }
            R.id.linear_help_cursor -> {
                findViewById<LinearLayout>(R.id.linear_help_cursor).visibility = View.GONE
            }
        }
    }

    /**
     * Order matters: memoType must be read before the presenter and layout are chosen.
     * setContentView must come before any findViewById. setMemoData comes last so the presenter
     * finds every view ready.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        memoType = intent.getIntExtra("memo_type", MEMO_NOTE)

        presenter = MemoPresenter(this, memoType, this)

        when (memoType) {
            MEMO_NOTE -> {
                // Notes start in HTML mode; restoreNote may turn it off for stored plain text.
                isHtmlMode = true
                setContentView(R.layout.act_memo)
                // Kept hidden until initEditor shows it, so the view screen has no help button.
                findViewById<Button>(R.id.btn_help_cursor).visibility = View.GONE
                findViewById<Button>(R.id.btn_help_cursor).setOnClickListener(this)
                findViewById<LinearLayout>(R.id.linear_help_cursor).setOnClickListener(this)
            }

            MEMO_TODO -> {
                setContentView(R.layout.act_memo_todo)
                findViewById<Button>(R.id.btn_add_todo).setOnClickListener(this)
            }
        }

        findViewById<Button>(R.id.btn_memoDay_MO).setOnClickListener(this)
        findViewById<Button>(R.id.btn_editMemo_MO).setOnClickListener(this)
        findViewById<Button>(R.id.btn_set_alarm_mo).setOnClickListener(this)
        findViewById<Button>(R.id.btn_alarm_mo).setOnClickListener(this)
        findViewById<Button>(R.id.btn_close_MO).setOnClickListener(this)
        findViewById<Button>(R.id.btn_save_MO).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.linear_block_MO).setOnClickListener(this)

        // Keeps the title under the limit enforced by TextCheck.
        findViewById<EditText>(R.id.edit_memoTitle_MO).addTextChangedListener(
            TextCheck(
                findViewById<EditText>(
                    R.id.edit_memoTitle_MO
                )
            )
        )

        val intent = intent
        presenter.setMemoData(intent)
    }

    /**
     * Gives the presenter a chance to check its files every time the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.d("good", "ActivityMemo onDestroy()")

        presenter.checkDeleteFile()
    }

    override fun onPause() {
        super.onPause()
        Log.d("good", "ActivityMemo onPause()")
    }

    /**
     * Safe calls make this a no-op when there is no main activity instance or auto-finish helper.
     */
    override fun onStart() {
        super.onStart()

        ActivityMain.instance?.autoFinishUtil?.stopAutoFinish()
    }

    /**
     * Clears focus and hides the keyboard before dragging so an edited row does not keep the
     * keyboard open. Before setTodo the helper is null and nothing happens.
     */
    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
        findViewById<RecyclerView>(R.id.recycle_todo).clearFocus()
        hideSoftKeyboard()
        itemTouchHelper?.startDrag(viewHolder)
    }

    override fun onStop() {
        super.onStop()
        Log.d("good", "ActivityMemo onStop()")
    }

    /**
     * Clears focus and the keyboard first, then lets the adapter update the tapped row through
     * changedData.
     */
    override fun onTodoItemClick(position: Int) {
        Log.d("good", "ActivityMemo onTodoItemClick()")
        findViewById<RecyclerView>(R.id.recycle_todo).clearFocus()
        hideSoftKeyboard()

        todoAdapter.changedData(position)
    }

    /**
     * Shows the alarm text in place of the set-alarm button; hideAlarmInfo undoes it.
     */
    fun restoreAlarm(alarmInfo: String) {
        findViewById<TextView>(R.id.text_alarm_mo).text = alarmInfo

        findViewById<Button>(R.id.btn_set_alarm_mo).visibility = View.GONE

        findViewById<LinearLayout>(R.id.linear_alarm_info).visibility = View.VISIBLE
    }

    /**
     * Hides all four content areas, then shows exactly one based on the stored body, and ends in
     * view mode. The !! throws if the memo body is null. For example, "<p>hi</p>" contains "</"
     * and goes to the renderer, while "a < b" goes to the plain EditText.
     */
    fun restoreNote(memo: Memo) {
        initRenderer()
        findViewById<EditText>(R.id.edit_memoTitle_MO).setText(memo.title)
        findViewById<HorizontalScrollView>(R.id.tools).visibility = View.GONE
        findViewById<ScrollView>(R.id.scroll_editor).visibility = View.GONE
        findViewById<ScrollView>(R.id.scroll_renderer).visibility = View.GONE
        findViewById<EditText>(R.id.edit_memo_MO).visibility = View.GONE

        Log.d("good", "memo.memo " + memo.memo +" ")

        // plain-text memos contain no closing HTML tag
        if(!memo.memo!!.contains("</")) {
            isHtmlMode = false
            findViewById<EditText>(R.id.edit_memo_MO).setText(memo.memo)
            findViewById<EditText>(R.id.edit_memo_MO).visibility = View.VISIBLE
            Log.d("good", "edit_memo_MO " + findViewById<EditText>(R.id.edit_memo_MO).text)
        }else {
            isHtmlMode = true
            findViewById<Editor>(R.id.renderer).render(memo.memo)
            findViewById<ScrollView>(R.id.scroll_renderer).visibility = View.VISIBLE
        }

        showViewMode()
    }

    fun restoreTodo(memo: Memo, todoInfoList: MutableList<TodoInfo>) {
        findViewById<TextView>(R.id.text_title_MO).text = "메 모 보 기"

        findViewById<Button>(R.id.btn_memoDay_MO).isClickable = false

        findViewById<EditText>(R.id.edit_memoTitle_MO).setText(memo.title)

        setTodo(todoInfoList)

        presenter.enableEdit()
    }

    fun setMemoDate(memoDate: String) {
        findViewById<Button>(R.id.btn_memoDay_MO).text = memoDate
    }

    /**
     * A new note skips view mode and opens straight in the rich editor.
     */
    fun setNote( ) {
        initEditor()
    }

    /**
     * Builds the adapter on the given list, then attaches a vertical list with dividers and an
     * ItemTouchHelper driven by SimpleItemTouchHelperCallback. Drags start through onStartDrag.
     */
    fun setTodo(todoInfoList: MutableList<TodoInfo>) {
        todoAdapter = TodoListAdapter(this, todoInfoList, this)
        todoAdapter.setOnItemClickListener(this)

        findViewById<RecyclerView>(R.id.recycle_todo).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recycle_todo).adapter = todoAdapter
        findViewById<RecyclerView>(R.id.recycle_todo).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycle_todo).addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )

        val callback: ItemTouchHelper.Callback =
            SimpleItemTouchHelperCallback(todoAdapter)

        itemTouchHelper = ItemTouchHelper(callback)

        itemTouchHelper!!.attachToRecyclerView(findViewById<RecyclerView>(R.id.recycle_todo))
    }

    /**
     * onUpload saves the bitmap through presenter.saveBitmapToJpeg and reports that result with
     * the same uuid back to the editor as the completed upload. Macros inflate the act_alarm
     * layout with no parent.
     */
    inner class EditorListener : com.github.irshulx.EditorListener {
        override fun onTextChanged(editText: EditText?, text: Editable?) {
        }

        override fun onUpload(image: Bitmap, uuid: String) {
            findViewById<Editor>(R.id.editor).onImageUploadComplete(presenter.saveBitmapToJpeg(image, uuid), uuid)
        }

        override fun onRenderMacro(
            name: String,
            props: Map<String, Any?>?,
            index: Int
        ): View {
            val inflater = layoutInflater
            return inflater.inflate(R.layout.act_alarm, null)
        }

    }

    /**
     * The renderer is never edited, so text changes and uploads are ignored here.
     */
    inner class RendererListener : com.github.irshulx.EditorListener {
        override fun onTextChanged(editText: EditText?, text: Editable?) {
        }

        override fun onUpload(image: Bitmap?, uuid: String?) {
        }

        override fun onRenderMacro(
            name: String,
            props: Map<String, Any?>?,
            index: Int
        ): View {
            val inflater = layoutInflater
            return inflater.inflate(R.layout.act_alarm, null)
        }

    }

    // limits the memo title to fewer than 30 characters
    inner class TextCheck(private val editText: EditText) : TextWatcher {
        /**
         * A snapshot of the text taken before each change, used to undo an edit that reaches the
         * limit.
         */
        private var previousText: String = ""

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            previousText = s.toString()
        }

        /**
         * Once the length reaches 30, the pre-edit text is restored, the cursor goes to its end
         * and a toast appears. Typing a 30th character reverts to 29, and pasting 5 onto 27
         * reverts to 27. The setText call re-enters this watcher with fewer than 30 characters, so
         * it does not loop.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            when (editText.id) {
                R.id.edit_memoTitle_MO -> {
                    if (findViewById<EditText>(R.id.edit_memoTitle_MO).length() >= 30) {
                        findViewById<EditText>(R.id.edit_memoTitle_MO).setText(previousText)
                        findViewById<EditText>(R.id.edit_memoTitle_MO).setSelection(
                            findViewById<EditText>(R.id.edit_memoTitle_MO).length()
                        )
                        Toast.makeText(
                            this@ActivityMemo,
                            "더이상 입력할 수 없습니다.",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }
}

//当画面の起動mode
const val MEMO_VIEW = 1
const val MEMO_INPUT = 0

//表示種別
const val MEMO_TODO = 1
/**
 * These are the values of memoType and of the memo_type extra read in onCreate.
 */
const val MEMO_NOTE = 0

//FM種別(Section:FM内一覧)
const val FILE_SECTION_MEMO = 1

//FM種別(Kind:ファイル)
const val FILE_TYPE_PHOTO = 1

//拡張関数、ソフトキーボード操作(隠す)
fun Activity.hideSoftKeyboard() {
    // Hides the keyboard for the window of whichever view currently has focus.
    val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(this.currentFocus?.windowToken, 0)
}

//拡張関数、ソフトキーボード操作(表示する)
fun Activity.showSoftKeyboard(view:View){
    val inputMethodManager =
        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // The view should already have focus, which is why focusLastTodoItem requests focus before
    // calling this.
    inputMethodManager.showSoftInput(view, 0)
}

//拡張関数、BooleanをIntに変換
fun Boolean.toInt() = if (this) 1 else 0
