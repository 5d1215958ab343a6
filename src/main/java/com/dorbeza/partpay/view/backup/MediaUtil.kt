/*
 * Backs up and restores the app's SQLite database and its memo files through MediaStore, using
 * Documents/KinmuData/ for the database copy and Documents/KinmuData/memo/ for memo files. Each
 * write follows the same order: insert a row with IS_PENDING set to 1, stream the bytes into it,
 * then update IS_PENDING to 0. backupStore and backupOverwrite call exportFile after copying the
 * database, and restoreBackupByName calls importFile after replacing it. The backup list, restore
 * and remove methods read a document tree whose URI is stored in PreferenceUtil, while the check
 * methods query MediaStore. Results go back through a Handler: 0 for success, 1 for failure with
 * the message under "error", and 2 for a finished restore.
 */
package com.dorbeza.partpay.view.backup

import android.app.Activity
import android.app.RecoverableSecurityException
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.provider.MediaStore
import android.util.Log
import android.webkit.MimeTypeMap
import androidx.annotation.RequiresApi
import androidx.documentfile.provider.DocumentFile
import com.dorbeza.partpay.application.BaseApplication
import com.dorbeza.partpay.util.PreferenceUtil
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import org.apache.poi.util.IOUtils

/**
 * Every member relies on MediaStore columns and volume names from API 29, such as RELATIVE_PATH,
 * IS_PENDING and VOLUME_EXTERNAL_PRIMARY, so callers must check for Android 10 or later before
 * creating this class.
 */
@RequiresApi(Build.VERSION_CODES.Q)
class MediaUtil {

    val context = BaseApplication.context
    /**
     * The root for app-private paths; for example, File(data,
     * "/data/com.dorbeza.partpay/databases/kinmuDB.db") gives the live database file that every
     * backup reads and every restore replaces.
     */
    val data = Environment.getDataDirectory()

    /**
     * Every MediaStore query here runs against this collection, and the row URIs built from the
     * _ID values found are appended to it.
     */
    private val externalContentUri = MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
    /**
     * The single placeholder compares RELATIVE_PATH for exact equality, so a query for the
     * KinmuData folder does not return rows stored in its memo/ subfolder.
     */
    private val relativePathSelection = "${MediaStore.MediaColumns.RELATIVE_PATH}=?"
    /**
     * Must match the RELATIVE_PATH that backupStore and createBackupFolderTask write, including
     * the trailing slash, or the check methods find nothing.
     */
    private val folderPathArgs = arrayOf(Environment.DIRECTORY_DOCUMENTS + "/KinmuData/")
    private val resolver = context.contentResolver
    /**
     * mime타입 확장자로 얻기
     */

    private fun getMimeType(path: String): String {
        // This takes the segment after the last dot, so "a.b.txt" yields "txt", and a name with no
        // dot yields an empty extension.
        val extension = path.substringAfterLast('.', "")
        // Returns null for an unknown or empty extension; the toString call below then turns null
        // into the text "null", so callers always receive a non-null String.
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        Log.d("good", "extension: $extension, mimeType: $mimeType")
        return mimeType.toString()
    }

    /**
     * MediaStore 이용해서 백업파일 생성하기 api 29버전부터 사용가능
     * @param fileName : 백업명
     */
    fun backupStore(fileName:String, handler: Handler?) {
        try {
            Log.d("good", "backupStore 파일 백업 시작")

            // The row is marked pending while the database bytes are copied in, and the flag is
            // cleared only after the copy closes.
            val values = ContentValues()
            values.put(MediaStore.MediaColumns.MIME_TYPE, "application/x-sqlite3")
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOCUMENTS + "/KinmuData/")
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            values.put(MediaStore.MediaColumns.IS_PENDING, 1)

            // If the insert fails, the method returns without sending any Handler message, so the
            // caller gets neither a success nor a failure.
            val uri = context.contentResolver.insert(
                MediaStore.Files.getContentUri("external"), values
            ) ?: return

            context.contentResolver.openFileDescriptor(uri, "w", null).use {
                FileOutputStream(it!!.fileDescriptor).use { outputStream ->

                    val file = File(data,"/data/com.dorbeza.partpay/databases/kinmuDB.db")
                    // If the database file is missing, FileInputStream throws
                    // FileNotFoundException, an IOException, and the catch below reports it as
                    // what=1.
                    FileInputStream(file).use { inputStream ->
                        IOUtils.copy(inputStream, outputStream)
                    }
                }

                // The map is cleared so the update changes only IS_PENDING and does not rewrite
                // the name, path or MIME type.
                values.clear()
                values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                context.contentResolver.update(uri, values, null, null)

                // exportFile either returns true or throws, so the success message with the file
                // name in obj is sent whenever no IOException occurs during the memo copy.
                val success = exportFile()
                if(success){
                    val msg = Message()
                    msg.what = 0
                    msg.obj = fileName
                    handler?.sendMessageDelayed(msg, 100)
                }
                Log.d("good", "backupStore 파일생성완료")
            }
        } catch (ex: IOException) {
            ex.printStackTrace()
            Log.d("good", "backupStore 파일생성실패")
            // A failure message carries what=1 and the exception text under "error", delayed 100
            // ms the same way as the success message.
            val msg = Message()
            msg.what = 1
            val bundle = Bundle()
            bundle.putString("error", ex.message)
            msg.data = bundle
            handler?.sendMessageDelayed(msg, 100)
        }
    }

    /**
     * MediaStore 이용해서 백업파일 덮어쓰기 api 29버전부터 사용가능
     * @param checkName : 백업명
     */
    fun backupOverwrite(checkName:String, handler: Handler?) {
        // Stays null unless some row in the backup folder has a display name exactly equal to
        // checkName.
        var resultUri : Uri? = null
        var resultName = ""
        Log.d("good", "backupOverwrite 파일백업시작")

        val cursor = resolver.query(
            externalContentUri, null, relativePathSelection, folderPathArgs, null
        )

        // An empty folder ends the method with no Handler message.
        if (cursor?.count == 0) {
            Log.d("good", "backupOverwrite 파일없음 ${folderPathArgs[0]}")
            cursor?.close()
            return
        } else {
            // The first row whose name matches wins, and the loop stops there.
            while (cursor!!.moveToNext()) {
                val fileName = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME))
                if (fileName == checkName) {
                    val id = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
                    resultUri = ContentUris.withAppendedId(externalContentUri, id)
                    resultName = fileName
                    break
                }
            }
            cursor.close()

            // When no row matches, the caller gets no message, which is the same as the
            // empty-folder case.
            if (resultUri == null) {
                Log.d("good", "$checkName not found")
                return
            }

            try {
                // Mode "rwt" truncates the existing content before writing, so a database smaller
                // than the old backup leaves no stale bytes at the end.
                resolver.openOutputStream(resultUri, "rwt").use { outputStream ->              // 덮어쓰기
                    val dataPath = File(data,"/data/com.dorbeza.partpay/databases/kinmuDB.db")
                    FileInputStream(dataPath).use { inputStream ->
                        Log.d("good", "backupOverwrite 파일복사시작 $resultName")
                        IOUtils.copy(inputStream, outputStream)
                    }
                }

                Log.d("good", "backupOverwrite 파일생생완료")

                // Only memo files not yet in the memo folder are added. The success message here
                // has no obj, unlike the one in backupStore.
                val successExport = exportFile()
                if(successExport){
                    val msg = Message()
                    msg.what = 0
                    handler?.sendMessageDelayed(msg, 100)
                }

            } catch (ex: IOException) {
                Log.d("good", "backupOverwrite 파일생생실패")
                val msg = Message()
                msg.what = 1
                val bundle = Bundle()
                ex.printStackTrace()
                bundle.putString("error", ex.message)
                msg.data = bundle
                handler?.sendMessageDelayed(msg, 100)
            }
        }
    }

    /**
     * MediaStore 이용해서 폴더내 테스트파일이 있는지 체크
     */
    fun checkBackupFolder():Boolean{

        Log.d("good", "checkBackupFolder 폴더점검시작")
        // The query lists the direct contents of KinmuData/ only; rows in the memo/ subfolder are
        // not included.
        val cursor = resolver.query(
            externalContentUri, null, relativePathSelection, folderPathArgs, null
        )!!

        Log.d("good", "checkBackupFolderExist cursor ${cursor.count}")
        if (cursor.count == 0) {
            Log.d("good", "checkBackupFolder 파일없음 ${folderPathArgs[0]}")
            cursor.close()
            return false
        } else {
            while (cursor.moveToNext()) {
                val fileName = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME))
                // This is a case-sensitive substring test, because ignoreCase is false. For
                // example, "testFile.txt" and "mytestFile" both match, but "TestFile" does not.
                val checkFile = fileName.indexOf("testFile", 0, false) != -1
                Log.d("good", "checkBackupFolder fileName $fileName checkFile $checkFile")

                if (checkFile) {
                    // The cursor is closed before the early return because the close after the
                    // loop is not reached on this path.
                    cursor.close()
                    return true
                }
            }
            cursor.close()
        }
        return false
    }

    /**
     * MediaStore 이용해서 백업폴더에 해당 백업파일이 있는지 체크
     * @param checkName : 백업명
     */
    fun checkBackupFile(checkName:String):Boolean{

        Log.d("good", "checkBackupFile checkName $checkName")
        val cursor =
            resolver.query(externalContentUri, null, relativePathSelection, folderPathArgs, null)!!
        var fileExist = false

        if (cursor.count == 0) {
            Log.d("good", "checkBackupFile 파일없음 ${folderPathArgs[0]}")
        }else{
            // Unlike backupOverwrite, this loop does not stop at a match. It scans every row, and
            // the result is true if any display name equals checkName.
            while (cursor.moveToNext()) {
                val fileName = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME))
                Log.d("good", "fileName $fileName fileName == checkName ${fileName == checkName}")
                if (fileName == checkName) {
                    fileExist = true
                }
            }
        }

        cursor.close()
        return fileExist
    }

    /**
     * 백업에 사용할 폴더 생성하기 별도스레드
     * @param handler : 결과(0 성공, 1 실패)를 전달받음
     */
    fun createBackupFolder(handler: Handler?){
        // The MediaStore insert and write run on a new thread. The caller learns the result only
        // through the handler: 0 if the folder is confirmed, 1 otherwise.
        Thread{
            createBackupFolderTask(this, handler)
        }.start()
    }

    /**
     * 백업폴더 생성을 위한 테스트 파일 생성
     */
    private fun createBackupFolderTask(mediaUtil: MediaUtil, handler: Handler?){
        try {
            Log.d("good", "createBackupFolder 폴더생성시작")

            // The folder is created by inserting a small text file named testFile into it.
            // checkBackupFolder later looks for that name to confirm the folder exists.
            val values = ContentValues()
            values.put(MediaStore.MediaColumns.MIME_TYPE, "text/plain")
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOCUMENTS + "/KinmuData/")
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, "testFile")
            values.put(MediaStore.MediaColumns.IS_PENDING, 1)

            // A failed insert returns without sending any Handler message.
            val uri = mediaUtil.context.contentResolver.insert(
                MediaStore.Files.getContentUri("external"), values
            ) ?: return

            mediaUtil.context.contentResolver.openFileDescriptor(uri, "w", null).use {
                FileOutputStream(it!!.fileDescriptor).use { outputStream ->
                    Log.d("good", "createBackupFolder 파일쓰기시작")
                    val writer = BufferedWriter(OutputStreamWriter(outputStream))
                    writer.write("this is test file")
                    writer.flush()
                    writer.close()
                }

                values.clear()
                values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                mediaUtil.context.contentResolver.update(uri, values, null, null)

                // The check runs only after IS_PENDING is cleared, because MediaStore leaves
                // pending rows out of ordinary queries. Success therefore means the row is visible
                // in the folder.
                if(mediaUtil.checkBackupFolder()){
                    Log.d("good", "createBackupFolder 폴더생생완료")
                    handler?.sendEmptyMessage(0)
                }else{
                    Log.e("good", "createBackupFolder 폴더생성실패")
                    handler?.sendEmptyMessage(1)
                }
            }
        } catch (ex: IOException) {
            // Any IOException while writing is reported as message 1, the same as a failed check.
            ex.printStackTrace()
            Log.d("good", "createBackupFolder IOException 폴더생성실패")
            handler?.sendEmptyMessage(1)
        }
    }

    /**
     * Content Uri 를 이용해서 Android 9 이하에서는 미디어 컨텐츠를 삭제
     * Android 10부터는 Intent를 통해서 새로운 Delete 작업 요청
     * @param activity - contentResolver 접근 및 삭제 요청 Intent 전송에 사용
     * @param uriList - 삭제할 이미지 목록
     */
    @Throws(
        SecurityException::class,
        IntentSender.SendIntentException::class,
        IllegalArgumentException::class
    )
    /**
     * The path depends on the SDK level. On R and later the user is asked to confirm the deletion.
     * On Q the rows are deleted directly, falling back to a permission prompt. Below Q they are
     * deleted directly.
     */
    fun delete(activity: Activity, uriList: Array<Uri>, requestCode:Int) {

        val contentResolver = activity.contentResolver

        // 삭제 요청 Intent를 생성 후 전송
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Nothing is deleted here. The system dialog does the deletion, and the outcome comes
            // back to the activity's result callback under requestCode.
            val pi = MediaStore.createDeleteRequest(contentResolver, uriList.toMutableList())
            activity.startIntentSenderForResult(pi.intentSender, requestCode, null, 0, 0, 0, null)
        } else {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                // The catch is outside the loop, so the first URI that raises
                // RecoverableSecurityException stops the loop. URIs after it are not attempted in
                // this call, and only that one URI's permission prompt is shown.
                try {
                    for (uri in uriList) {
                        contentResolver.delete(uri, null, null)
                    }
                } catch (securityException: RecoverableSecurityException) {
                    // 삭제 권한 없음
                    activity.startIntentSenderForResult(
                        securityException.userAction.actionIntent.intentSender,
                        requestCode, null, 0, 0, 0, null
                    )
                }
            } else {
                for (uri in uriList) {
                    contentResolver.delete(uri, null, null)
                }
            }
        }
    }

    /**
     * 메모 파일을 백업폴더에 백업하는 기능
     * @return true
     */
    @Throws(IOException::class)
    fun exportFile(): Boolean {
        Log.d("good", "exportFile 파일백업시작")
        // Memo files live in the app's private files/memo directory and are copied one by one into
        // Documents/KinmuData/memo/.
        val fromPath = File(data,"/data/com.dorbeza.partpay/files/memo")
        if (fromPath.exists()) {
            // An existing but empty memo directory only logs, and the method still returns true.
            if (fromPath.list()!!.isNotEmpty()) {
                for (fromfile in fromPath.listFiles()!!) {
                    try {
                        val fileName = fromfile.name
                        // Names already present in the memo backup folder are skipped. An existing
                        // backup copy is therefore never overwritten, even if the local memo has
                        // changed.
                        if(!checkMemoFile(fileName)){
                            Log.d("good", "exportFile 파일복사시작 $fileName")

                            val values = ContentValues()
                            values.put(MediaStore.MediaColumns.MIME_TYPE, getMimeType(fileName))
                            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOCUMENTS + "/KinmuData/memo/")
                            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                            values.put(MediaStore.MediaColumns.IS_PENDING, 1)

                            val uri = context.contentResolver.insert(
                                MediaStore.Files.getContentUri("external"), values
                            )

                            // If the insert returns null, that memo file is skipped silently and
                            // the loop continues.
                            if (uri != null) {
                                context.contentResolver.openFileDescriptor(uri, "rwt", null).use {
                                    FileOutputStream(it!!.fileDescriptor).use { outputStream ->
                                        FileInputStream(fromfile).use { inputStream ->
                                            IOUtils.copy(inputStream, outputStream)
                                        }
                                    }
                                    values.clear()
                                    values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                                    context.contentResolver.update(uri, values, null, null)
                                    Log.d("good", "exportFile 파일생성완료")
                                }
                            }
                        }
                    } catch (ex: IOException) {
                        Log.d("good", "exportFile IOException 파일생성실")
                        ex.printStackTrace()
                        // Wrapping the error in a new IOException stops the loop at the first
                        // failing file. Files copied before it stay in the backup folder, and
                        // callers see the whole export as failed.
                        throw IOException(ex.message)
                    }
                }
            }else{
                Log.d("good", "exportFile 백업할 파일이 없습니다.")
            }
        }else{
            Log.d("good", "exportFile memo폴더가 없습니다.")
        }
        // Every path that does not throw returns true, including a missing memo directory.
        return true
    }

    /**
     * 백업폴더에 해당 파일이있는지 체크하는 기능
     * @param path
     * @return flag boolean
     */
    private fun checkMemoFile(path : String):Boolean{
        var flag = false
        // Each call runs a full query of the memo backup folder and matches display names exactly.
        // exportFile calls it once per local memo file.
        val cursor = resolver.query(externalContentUri, null, relativePathSelection, arrayOf(Environment.DIRECTORY_DOCUMENTS +"/KinmuData/memo/"), null)!!
        if(cursor.count == 0){
            Log.d("good", "checkMemoFile 파일없음 ${ arrayOf(Environment.DIRECTORY_DOCUMENTS + "/KinmuData/memo/")[0]}")
        }else{
            // Holds the last name scanned; it is used only in the not-found log line.
            var equalsName = ""
            while (cursor.moveToNext()){
                equalsName = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME))
                if(equalsName == path){
                    flag = true
                    Log.d("good", "checkMemoFile 파일있음 $equalsName")
                    break
                }
            }

            if(!flag){
                Log.d("good", "checkMemoFile 파일없음 $equalsName")
            }
        }
        cursor.close()
        return flag
    }

    /**
     * 백업폴더에있는 메모파일을 복구
     * @return true
     * @exception IOException
     */
    @Throws(IOException::class)
    fun importFile():Boolean{
        Log.d("good", "importFile 파일복원시작")

        // Every row in Documents/KinmuData/memo/ is restored, not only the files this device
        // exported.
        val cursor = resolver.query(
            externalContentUri, null, relativePathSelection, arrayOf(Environment.DIRECTORY_DOCUMENTS +"/KinmuData/memo/"), null
        )!!

        // An empty memo backup folder counts as success, so a restore without memos still
        // finishes.
        if(cursor.count==0){
            Log.d("good", "importFile 복원할 파일이 없습니다. ${ arrayOf(Environment.DIRECTORY_DOCUMENTS + "/KinmuData/memo/")}")
            cursor.close()
            return true
        }else{
            while (cursor.moveToNext()){
                val fileName = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME))
                val imagId = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
                val uri = ContentUris.withAppendedId(externalContentUri, imagId)

                val toPath =  File(data,"/data/com.dorbeza.partpay/files/memo")
                // mkdir runs for each row, and its result is ignored. The exists check below
                // decides whether this row can be copied.
                toPath.mkdir()
                if(toPath.exists()){
                    try {
                        val toFile = File(toPath, fileName)
                        // The canonical-path check skips any name that resolves outside the memo
                        // directory. For example, with toPath ".../files/memo", the name "../x"
                        // resolves to ".../files/x", which does not start with ".../files/memo/",
                        // so the row is skipped.
                        if (!toFile.canonicalPath.startsWith(toPath.canonicalPath + File.separator)) {
                            Log.d("good", "importFile 잘못된 파일명 $fileName")
                            continue
                        }
                        Log.d("good", "importFile 파일복사시작 $fileName")

                        // FileOutputStream replaces any local memo file with the same name.
                        resolver.openInputStream(uri)!!.use { inputStream ->
                            FileOutputStream(toFile).use { outputStream ->
                                IOUtils.copy(inputStream, outputStream)
                            }
                        }
                        if(toFile.exists()){
                            Log.d("good", "importFile 복원성공 ${toFile.absolutePath}")
                        }else{
                            Log.d("good", "importFile 복원실패")
                        }
                    }catch (e:IOException){
                        Log.d("good", "importFile IOException 복원실패")
                        e.printStackTrace()
                        // The cursor is closed here because the rethrow skips the close at the end
                        // of the method.
                        cursor.close()
                        throw IOException(e.message)
                    }
                }else{
                    Log.d("good", "importFile memo 폴더가 생성되지 않았습니다.")
                }
            }
        }
        cursor.close()
        return true
    }

    /**
     * 백업리스트 얻기
     * @return fileList
     */
    fun getBackupList(): MutableList<MediaContent>{
        val fileList = mutableListOf<MediaContent>()
        // When the preference flag is false, an empty list is returned without touching the stored
        // URI.
        if(PreferenceUtil.isFolderAbvilable){
            val uri = Uri.parse(PreferenceUtil.backupFolderUri)
            context.contentResolver.takePersistableUriPermission(
                uri, Intent.FLAG_GRANT_READ_URI_PERMISSION or
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
            // The list comes from the children of the stored document tree, not from a MediaStore
            // query. Each entry is built from 0 and the document's name.
            val documentFile = DocumentFile.fromTreeUri(context, uri)
            for (doc in documentFile!!.listFiles()) {
                fileList.add(MediaContent(0,doc.name!!))
            }
        }
        return  fileList
    }

    /**
     * 백업파일 복원하기
     * @param fileName : 복원할 파일명
     */
    fun restoreBackupByName(fileName:String, handler: Handler?){
        Log.d("good", "restoreBackupByName 복원시작")
        val fromPath = File(data,"/data/com.dorbeza.partpay/databases/")

        val uri = Uri.parse(PreferenceUtil.backupFolderUri)
        context.contentResolver.takePersistableUriPermission(
            uri, Intent.FLAG_GRANT_READ_URI_PERMISSION or
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        )
        var targetFile : DocumentFile? = null
        val documentFile = DocumentFile.fromTreeUri(context, uri)
        // The loop does not break, so if several documents share the name, the last one listed is
        // restored.
        for (doc in documentFile!!.listFiles()) {
           if(doc.name==fileName){
               Log.d("good", "restoreBackupByName it.name: "+doc.name +" restoreName: "+fileName)
               targetFile = doc
           }
        }

        val file = File(fromPath, "kinmuDB.db")
        // file and toFile are the same path; the backup is copied into tempFile first and then
        // renamed over the database file.
        val toFile = File(fromPath, "kinmuDB.db")
        val tempFile = File(fromPath, "kinmuDB.db.restore")

        try {
            if(targetFile != null && targetFile.exists()){
                // The backup is first copied into a temporary file next to the database. The live
                // database is replaced only after the whole copy has closed.
                context.contentResolver.openInputStream(targetFile.uri)!!.use { inputStream ->
                    FileOutputStream(tempFile).use { outputStream ->
                        IOUtils.copy(inputStream, outputStream)
                    }
                }
                // renameTo reports failure by returning false, which is turned into an IOException
                // so it reaches the same what=1 path as a missing backup.
                if(!tempFile.renameTo(file)){
                    throw IOException("restore rename failed")
                }

                if(toFile.exists()){
                    // If importFile throws, the database has already been replaced, but the caller
                    // receives what=1 instead of 2.
                    importFile()

                    if(handler!=null){
                        val msg = Message()
                        msg.what = 2
                        // Message 2 is sent at once, while the failure message below is delayed
                        // 100 ms.
                        handler.sendMessage(msg)
                    }
                    Log.d("good", "restoreBackupByName 복원 성공")
                }
            }else{
                Log.d("good", "restoreBackupByName 복원할 파일이 없습니다.")
                // A missing or absent backup document is raised as an IOException so it is
                // reported through the shared catch as what=1.
                throw IOException("복원할 파일이 없습니다.")
            }
        } catch (ex: IOException) {
            Log.d("good", "restoreBackupByName 복원 실패")
            val msg = Message()
            msg.what = 1
            val bundle = Bundle()
            bundle.putString("error", ex.message)
            msg.data = bundle
            handler?.sendMessageDelayed(msg, 100)
        }
    }

    /**
     * 백업파일 삭제하기
     * @param fileName : 백업명
     */
    fun removeFile(fileName:String):Boolean{
        val uri = Uri.parse(PreferenceUtil.backupFolderUri)
        context.contentResolver.takePersistableUriPermission(
            uri, Intent.FLAG_GRANT_READ_URI_PERMISSION or
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        )
        val documentFile = DocumentFile.fromTreeUri(context, uri)
        // Only the first document with a matching name is deleted. The result of delete is not
        // checked here.
        for (doc in documentFile!!.listFiles()) {
            if(doc.name==fileName){
                Log.d("good", "removeFile 파일을 삭제합니다. 파일명 : ${fileName}")
                doc.delete()
                break
            }
        }

        // Success is judged by a MediaStore query of the KinmuData folder through checkBackupFile,
        // not by checking the document tree again. The method returns true when the name no longer
        // appears there.
        if(!checkBackupFile(fileName)){
            val result = !checkBackupFile(fileName)
            Log.d("good", "removeFile 파일이 삭제되었습니다. : ${result}")
            return true
        }else{
            return false
        }
    }
}
