/*
 * Settings screen for choosing the playlist source and two startup options. onCreate loads the
 * saved list URL and shows a notice that cannot be cancelled if none is saved. It fills a URL list
 * whose adapter calls back into onUrlClick (delete dialog) and onUrlLongClick (add-list dialog),
 * copies two stored booleans into switches, and initializes Downloader. It also observes the
 * repository's URL list through CallbackDispatcher and asks for storage write permission. onClick
 * handles the test, file, voice and switch controls. The file picker's answer comes back in
 * onActivityResult as an add-list dialog, and back is diverted to a PowerDialogFragment while no
 * list is saved.
 */
package com.meltavia.tivi.ui

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.LongClickListener2
import app.adapters.UrlListAdapter
import app.dialog.ActionClickListener
import app.dialog.AddListDialogFragment
import app.dialog.CallbackDispatcher
import app.dialog.PowerDialogFragment
import app.dialog.VoiceKeyDialogFragment
import app.listeners.DialogButtonListener
import app.listeners.DialogClickListener
import app.listeners.DialogUrlListener
import app.prefs.SharedPrefs
import com.meltavia.tivi.R
import com.meltavia.tivi.models.UrlItem
import com.meltavia.tivi.showSuccessToast
import downloader.DownloadConfig
import downloader.Downloader
import viewmodel.M3UViewModel

class SettingActivity : AppCompatActivity(), View.OnClickListener, UrlListAdapter.UrlListener{
    lateinit var viewModel: M3UViewModel
    /**
     * Name of the Intent extra read from the file picker's result in onActivityResult.
     */
    private val extraKey: String  = "GetLink"
    /**
     * Read once in onCreate and not refreshed afterwards; onBackPressed asks SharedPrefs again
     * instead of using this field.
     */
    private lateinit var urlUser: String
    private lateinit var voiceButton: Button
    private lateinit var testListButton: Button
    private lateinit var selectFileButton: Button
    private lateinit var infoView: TextView
    private lateinit var urlUserView: TextView
    private lateinit var switchBoot: Switch
    private lateinit var switchUpdate: Switch
    lateinit var editText: EditText
    private lateinit var listAdapter: UrlListAdapter
    private lateinit var recyclerView: RecyclerView
    /** The URL list's adapter under the name CallbackDispatcher reads. */
    val urlAdapter: UrlListAdapter
        get() = listAdapter
    private companion object{
        /**
         * Passed as the last DialogUrlListener argument for the test dialog's close button, where
         * the download button passes 1.
         */
        const val INITIAL_FLAG = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the soft keyboard closed when the screen opens, even though it holds an EditText.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        setContentView(R.layout.activity_setting)
        
        viewModel = ViewModelProvider(this)[M3UViewModel::class.java]
        urlUser = SharedPrefs.getInstance().getListUser()
        // An empty string means no list is saved. The dialog cannot be cancelled, and its close
        // button is disabled and blank, so the download button, whose DialogButtonListener is
        // given 1, is the one enabled control.
        if(urlUser == ""){
            val showD = Dialog(this)
            showD.requestWindowFeature(Window.FEATURE_NO_TITLE)
            showD.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            showD.setCancelable(false)
            showD.setContentView(R.layout.dialog_delete_list)
            val title  =  showD.findViewById<TextView>(R.id.tv_title_delete_list)
            val message  =  showD.findViewById<TextView>(R.id.tv_Message)
            val close =  showD.findViewById<TextView>(R.id.dialog_button_close)
            close.isEnabled = false
            val download =  showD.findViewById<TextView>(R.id.dialog_button_delete)
            title.text = getString(R.string.notification)
            message.text = getString(R.string.add_playlist_user)
            close.text = " "
            download.text = getString(R.string.ok_update)
            // Giving the button focus lets a D-pad press act on it straight away.
            download.requestFocus()
            download.setTextColor(Color.WHITE)
            close.setOnClickListener(DialogButtonListener(showD, 0))
            download.setOnClickListener(DialogButtonListener(showD, 1))
            showD.show()
        }
        recyclerView = findViewById(R.id.recyclerView_ListUrl)
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        listAdapter = UrlListAdapter(this)
        recyclerView.adapter = listAdapter

        testListButton = findViewById(R.id.btn_Test_list)
        testListButton.setOnClickListener(this)
        voiceButton = findViewById(R.id.btn_set_voice)
        voiceButton.setOnClickListener(this)
        selectFileButton = findViewById(R.id.btn_select_file)
        selectFileButton.setOnClickListener(this)
        urlUserView = findViewById(R.id.tv_url_User)
        infoView = findViewById(R.id.tv_info)
        editText = findViewById(R.id.edt_list)
        switchBoot = findViewById(R.id.switch_StartBoot)
        switchBoot.setOnClickListener(this)
        switchUpdate = findViewById(R.id.switch_auto_update)
        switchUpdate.setOnClickListener(this)
        // The info line is the dev string followed by a fixed version text.
        infoView.text = getString(R.string.dev) +  "12.3.3"
        if(urlUser == ""){
            urlUserView.text = getString(R.string.nullList)
        }
        else {
            // The built-in list address is shown as the DL Tivi label plus the version from
            // SharedPrefs; any other address is shown as stored.
            if(urlUser == "https://playlists.example/tivi/list.ndl"){
                urlUserView.text = getString(R.string.list_use) + " DL Tivi: " + SharedPrefs.getInstance().getVersion()
            }
            else {
                urlUserView.text = getString(R.string.list_use) + urlUser
            }
        }
        // Both switches mirror stored booleans, "start_boot" here and "keyAutoUpdate" below, and
        // read as off when the key was never written.
        if(SharedPrefs.getInstance().sharedPreferences.getBoolean("start_boot", false)){
            switchBoot.isChecked = true
        }
        else {
            switchBoot.isChecked = false
        }
        if(SharedPrefs.getInstance().sharedPreferences.getBoolean("keyAutoUpdate", false)){
            switchUpdate.isChecked = true
        }
        else {
            switchUpdate.isChecked = false
        }
        // Long presses on the test button go to LongClickListener2; short presses go to onClick.
        testListButton.setOnLongClickListener(LongClickListener2(this))

        //Downloader
        val config =
            DownloadConfig.DownloadConfigBuilder().setConnectTimeout(30000).setReadTimeout(30000).build()
        // Initialized with the application context, which outlives this activity, and with connect
        // and read timeouts of 30000 ms each.
        Downloader.init(applicationContext, config)

        // Observes the repository's URL list rather than a field of the view model itself; updates
        // stop when this activity is destroyed.
        viewModel.repository.urls.observe(this, CallbackDispatcher(this))

        // Asks only when the permission is not already granted; request code 100 is the one
        // onRequestPermissionsResult checks.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 100)
        }

    }

    /**
     * SharedPrefs is read fresh here, so a list saved during this visit lets back behave normally.
     * Until then, back opens the power dialog instead of leaving.
     */
    override fun onBackPressed() {
        if(SharedPrefs.getInstance().getListUser() == ""){
            val dialogFragment = PowerDialogFragment()
            dialogFragment.clickListener = ActionClickListener(this)
            dialogFragment.show(supportFragmentManager, "tag")
        }
        else super.onBackPressed()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_Test_list->{
                var link = editText.text.toString()
                if(!link.startsWith("http", true)){
                    link = "http://$link"
                    editText.setText(link)
                }
                val showD = Dialog(this)
                showD.requestWindowFeature(Window.FEATURE_NO_TITLE)
                showD.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // Same layout as the delete dialog, but this one can be cancelled with back.
                showD.setCancelable(true)
                showD.setContentView(R.layout.dialog_delete_list)
                val title  =  showD.findViewById<TextView>(R.id.tv_title_delete_list)
                val message  =  showD.findViewById<TextView>(R.id.tv_Message)
                val close =  showD.findViewById<TextView>(R.id.dialog_button_close)
                val download =  showD.findViewById<TextView>(R.id.dialog_button_delete)
                title.text = getString(R.string.setting_list)
                close.text = getString(R.string.get_link)
                download.text = getString(R.string.download)
                download.setTextColor(Color.parseColor("#17B5FF"))
                download.requestFocus()
                message.text = link
                // Both buttons hand the same link and dialog to DialogUrlListener. They differ
                // only in the last argument: INITIAL_FLAG for the button labelled get_link, 1 for
                // download.
                close.setOnClickListener(DialogUrlListener(this, link, showD, INITIAL_FLAG))
                download.setOnClickListener(DialogUrlListener(this, link, showD, 1))
                showD.show()
            }
            R.id.switch_StartBoot -> {
                val editor: SharedPreferences.Editor
                // A Switch toggles itself before its click listener runs, so isChecked is already
                // the new state that gets stored.
                if(switchBoot.isChecked){
                    editor = SharedPrefs.getInstance().sharedPreferences.edit()
                    editor.putBoolean("start_boot", true)
                }
                else {
                    editor = SharedPrefs.getInstance().sharedPreferences.edit()
                    editor.putBoolean("start_boot", false)
                }
                editor.apply()

            }
            R.id.switch_auto_update -> {
                val editor: SharedPreferences.Editor
                if(switchUpdate.isChecked){
                    editor = SharedPrefs.getInstance().sharedPreferences.edit()
                    editor.putBoolean("keyAutoUpdate", true)
                }
                else {
                    editor = SharedPrefs.getInstance().sharedPreferences.edit()
                    editor.putBoolean("keyAutoUpdate", false)
                }
                editor.apply()

            }
            R.id.btn_select_file -> {
                val intent = Intent(this, FileAcivity::class.java)
                // The picked result comes back through onActivityResult.
                startActivityForResult(intent, 201)
            }
            R.id.btn_set_voice -> {
                val dialogFragment = VoiceKeyDialogFragment()
                dialogFragment.show(supportFragmentManager, "tag")
            }
        }
    }
    /**
     * Shows a confirmation dialog with the item's URL. Focus starts on close, so an accidental
     * D-pad press does not delete. Delete hands the item to DialogClickListener.
     */
    override fun onUrlClick(item: UrlItem){
            //Dialog xóa
            val deleteDialog = Dialog(this)
            deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            deleteDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            deleteDialog.setCancelable(true)
            deleteDialog.setContentView(R.layout.dialog_delete_list)
            val message  =  deleteDialog.findViewById<TextView>(R.id.tv_Message)
            val close =  deleteDialog.findViewById<TextView>(R.id.dialog_button_close)
            close.requestFocus()
            val delete =  deleteDialog.findViewById<TextView>(R.id.dialog_button_delete)
            message.text = item.url
            close.setOnClickListener(DialogButtonListener(deleteDialog, 2))
            delete.setOnClickListener(DialogClickListener(this, item, deleteDialog))
            deleteDialog.show()

    }

    override fun onUrlLongClick(item: UrlItem) {
        // Throws if the item has no URL.
        val link = item.url!!
        val urlUser = urlUserView
        AddListDialogFragment(viewModel, link, urlUser, isLink = false).show(supportFragmentManager, "tag")
    }

    /** The add-list dialog as this screen opens it: isLink is the Java constructor's showOnlyAddButton. */
    fun AddListDialogFragment(viewModel: M3UViewModel, link: String, urlUser: TextView, isLink: Boolean) =
        app.dialog.AddListDialogFragment(viewModel, link, urlUser, isLink)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode == Activity.RESULT_OK){
            // If data or the extra is missing, result is null and toString turns it into the text
            // "null", which is passed on as the link.
            val result = data?.getStringExtra(extraKey)
            AddListDialogFragment(viewModel, result.toString(), urlUserView, isLink = true).show(supportFragmentManager, "tag")

        }
    }
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if(requestCode == 100){
            // Only a denial shows the toast; an empty result array, as when the request is
            // interrupted, is ignored.
            if(grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_GRANTED){
                showSuccessToast(this, getString(R.string.need_permission))
                return
            }
        }
    }

}
