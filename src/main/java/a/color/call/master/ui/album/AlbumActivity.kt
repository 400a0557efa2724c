/*
 * Lets the user pick a picture from device storage, or one of two built-in model pictures, and
 * opens DiyPreviewActivity with that choice plus the contact passed in. initView reads the options
 * from the intent extras and builds the grid and adapter. It then checks the storage permission,
 * and once that is granted ImageModel loads the folders; the first folder is shown through
 * setFolder on the main thread. Taps on adapter items go to confirmSelect or confirmModelPhoto,
 * and each reports an event to both UMSdkHelper and StatisticSdkHelper. After a trip to the system
 * settings screen, isToSettings makes onStart repeat the permission check.
 */
package a.color.call.master.ui.album

import lib.stat.statistic.entity.ProtocolActionEntity

import a.color.call.master.R
import a.color.call.master.base.BaseActivity
import a.color.call.master.contact.Contact
import a.color.call.master.sdk.UMSdkHelper
import a.color.call.master.statistic.StatisticSdkHelper
import a.color.call.master.ui.album.adapter.AlbumDecoration
import a.color.call.master.ui.album.adapter.ImageAdapter
import a.color.call.master.ui.album.entity.Folder
import a.color.call.master.ui.album.entity.Image
import a.color.call.master.ui.album.model.ImageModel
import a.color.call.master.ui.diy.DiyPreviewActivity
import a.color.call.master.utils.LogUtils
import a.color.call.master.utils.albumutils.ImageCaptureManager
import a.color.call.master.utils.albumutils.find

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

class AlbumActivity : BaseActivity() {

    /**
     * Set when the settings dialog sends the user to app settings; onStart reads it and clears it,
     * so the permission check reruns once per trip.
     */
    private var isToSettings: Boolean = false

    private var captureManager: ImageCaptureManager? = null

    private var isCrop: Boolean = false
    private var filePath: String? = null
    /**
     * The order matters: checkPermissionAndLoadImages checks only the last entry (read), while
     * onRequestPermissionsResult looks only at the first result (write) on devices that use this
     * array.
     */
    private val albumPermission = arrayOf<String>(
        "android.permission.WRITE_EXTERNAL_STORAGE",
        "android.permission.READ_EXTERNAL_STORAGE"
    )

    private var rvImage: RecyclerView? = null
    private var btnPreview: FrameLayout? = null
    private var tvPreview: TextView? = null
    private var tvFolderName: TextView? = null
    private var tvTime: TextView? = null
    private var masking: View? = null

    internal var mFolders: ArrayList<Folder>? = null
    internal var mAdapter: ImageAdapter? = null
    /**
     * The folder on screen; setFolder compares against it to skip reloading the same folder.
     */
    private var mFolder: Folder? = null
    private var mLayoutManager: GridLayoutManager? = null
    /**
     * The span count for portrait only; landscape uses 5 in initImageList.
     */
    private var column: Int = 0
    private var cropMode: Int = 0
    internal var showModel: Boolean = false

    private var mMaxCount: Int = 0
    private var isSingle: Boolean = false
    /**
     * A pending preselection from the caller, applied to the adapter once after the first
     * successful load and then cleared.
     */
    internal var mSelectedImages: ArrayList<String>? = null


    companion object {
        const val TAG = "AlbumActivity"

        /**
         * Ties requestPermissions to the matching branch in onRequestPermissionsResult.
         */
        private const val PERMISSION_REQUEST_CODE = 0x00000011
    }


    override fun getContentViewId(): Int {
        return R.layout.activity_image_select
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The extras must be present, or the !! throws; each option falls back to its default, for
        // example 9 images and 4 columns.
        intent.extras!!.run {
            mMaxCount = getInt("max_selected_count", 9)
            column = getInt("column", 4)
            isSingle = getBoolean("single", false)
            cropMode = getInt("crop_mode", 1)
            showModel = getBoolean("show_photo_model", true)
            isCrop = getBoolean("is_crop", false)
            mSelectedImages = getStringArrayList("selected_images")
        }

        captureManager = ImageCaptureManager(this)

        // The grid and adapter are built before permission is checked, because the load callback
        // reaches setFolder, which returns early while mAdapter is null.
        initView()
        initListener()

        //init image list
        initImageList()
        checkPermissionAndLoadImages()

        hideFolderList()
        UMSdkHelper.onEvent("diy_photo_show")
        StatisticSdkHelper.statisticActionRealTime(ProtocolActionEntity("diy_photo_show"))
    }

    private fun initView() {
        rvImage = find(R.id.rv_image)
        tvPreview = find(R.id.tv_preview)
        btnPreview = find(R.id.btn_preview)
        tvFolderName = find(R.id.tv_folder_name)
        tvTime = find(R.id.tv_time)
        masking = find(R.id.masking)

        find<View>(R.id.btn_back).setOnClickListener {
            onBackPressed()
            UMSdkHelper.onEvent("diy_photo_backclick")
            StatisticSdkHelper.statisticActionRealTime(ProtocolActionEntity("diy_photo_backclick"))
        }
        (find<View>(R.id.tv_default) as TextView).text = "选择来电图片"
    }

    override fun onBackPressed() {
        super.onBackPressed()
        UMSdkHelper.onEvent("diy_photo_backclick")
        StatisticSdkHelper.statisticActionRealTime(ProtocolActionEntity("diy_photo_backclick"))
    }

    private fun hideFolderList() {}

    private fun initListener() {}

    private fun initImageList() {
        // Portrait uses the caller's column count; any other orientation uses 5 columns, the same
        // value onConfigurationChanged applies in landscape.
        mLayoutManager = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            GridLayoutManager(this, column)
        } else {
            GridLayoutManager(this, 5)
        }
        rvImage!!.layoutManager = mLayoutManager
        mAdapter = ImageAdapter(this, mMaxCount, isSingle)
        rvImage!!.adapter = mAdapter
        (rvImage!!.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        rvImage!!.adapter = mAdapter
        // The gap is converted with dip2px, so 1.5dp becomes 3px at density 2.0.
        rvImage!!.addItemDecoration(
            AlbumDecoration(
                this@AlbumActivity,
                dip2px(this@AlbumActivity, 1.5f),
                R.color.tt_white
            )
        )

        // This applies the first folder only if folders are already loaded; fresh loads reach
        // setFolder through loadImageForSDCard.
        if (mFolders != null && !mFolders!!.isEmpty()) {
            setFolder(mFolders!![0])
        }

        mAdapter!!.setOnImageSelectListener(object : ImageAdapter.OnImageSelectListener {
            override fun onImageSelect(image: Image, isSelect: Boolean, selectCount: Int) {
            }
        })

        mAdapter!!.setOnItemClickListener(object : ImageAdapter.OnItemClickListener {
            override fun onItemClick(image: Image, itemView: View, position: Int) {
                // Opens the preview for the tapped picture; the event that follows sends a fixed
                // model label.
                confirmSelect(image)
                val eventMap = hashMapOf("model" to "非模特图")
                UMSdkHelper.onEvent("diy_photo_photoclick", eventMap)
                val actionEntity = ProtocolActionEntity("diy_photo_photoclick")
                actionEntity.setValue(eventMap["model"])
                StatisticSdkHelper.statisticActionRealTime(actionEntity)
            }
        })
        mAdapter!!.setOnModelClickListener(object : ImageAdapter.OnDefaultModelClickListener {
            // This map is a field of the listener object, so the model value from one click
            // persists into the next.
            val eventMap = HashMap<String, String>()
            override fun onDefaultClick(imageView: View, position: Int) {
                if(0 == position){
                    // The resource id is read from the tag of the item's image view; the cast
                    // throws if that tag is not an Int.
                    val imgRes = (imageView.findViewById<ImageView>(R.id.iv_image).tag as Int)
                    confirmModelPhoto(imgRes)
                    LogUtils.e(TAG,"the first picture ResID is" + imgRes)
                    eventMap["model"] = "名字1"
                }else if(1 == position){
                    val imgRes = (imageView.findViewById<ImageView>(R.id.iv_image).tag as Int)
                    confirmModelPhoto(imgRes)
                    LogUtils.e(TAG,"the second picture ResID is" + imgRes)
                    eventMap["model"] = "名字2"
                }
                UMSdkHelper.onEvent("diy_photo_photoclick",eventMap)
                val actionEntity = ProtocolActionEntity("diy_photo_photoclick")
                actionEntity.setValue(eventMap["model"])
                StatisticSdkHelper.statisticActionRealTime(actionEntity)
                // Records that a built-in model picture was chosen; confirmSelect records false.
                AlbumActivityKt.setModel(true)
            }
        })
    }

    private fun checkPermissionAndLoadImages() {
        val storageState = Environment.getExternalStorageState()
        // When storage is not mounted, nothing is requested or loaded and the grid stays empty.
        if (storageState == Environment.MEDIA_MOUNTED) {
            val packageInfo: PackageInfo = application.packageManager.getPackageInfo(application.packageName, 0)
            val targetSdkVersion = packageInfo.applicationInfo.targetSdkVersion
            // The picture list needs read access to storage: asked for here, loaded once granted.
            // From Android 13 on, pictures are read with READ_MEDIA_IMAGES instead.
            val readPermission = if (Build.VERSION.SDK_INT >= 33) arrayOf("android.permission.READ_MEDIA_IMAGES") else albumPermission
            // Apps that target below 23 skip the runtime request and load at once, as do apps
            // whose permission is already granted.
            if (targetSdkVersion >= 23 && checkSelfPermission(readPermission.last()) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(readPermission, PERMISSION_REQUEST_CODE)
            } else {
                loadImageForSDCard()
            }
        }
    }

    private fun loadImageForSDCard() {
        try {
            // Exceptions thrown by the load call are caught below and only logged, so the grid
            // stays empty.
            ImageModel.loadImageForSDCard(this,
                object : ImageModel.DataCallback {
                    override fun onSuccess(folders: ArrayList<Folder>) {
                        mFolders = folders
                        // The folder and adapter updates are handed to runOnUiThread, so they
                        // touch views on the main thread.
                        runOnUiThread(object : Runnable {
                            override fun run() {
                                if (mFolders != null && !mFolders!!.isEmpty()) {
                                    // The model flag is set only on the first folder, the one
                                    // shown by default.
                                    mFolders!![0].setUseModel(showModel)
                                    setFolder(mFolders!![0])

                                    if (mSelectedImages != null && mAdapter != null) {
                                        mAdapter!!.setSelectedImages(mSelectedImages!!)
                                        // Clearing the list makes a later reload keep the user's
                                        // current selection.
                                        mSelectedImages = null
                                    }
                                }
                            }
                        })

                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e(TAG, "loadImageForSDCard is error,please manually open permissions")
        }

    }

    private fun getFirstVisibleItem(): Int {

        // The result is -1 when the grid shows no items.
        return mLayoutManager!!.findFirstVisibleItemPosition()

    }

    internal fun setFolder(folder: Folder) {
        if (mAdapter == null) {
            return
        }
        // Choosing the folder already shown does nothing, so the scroll position is kept.
        if (folder == mFolder) {
            return
        }
        mFolder = folder

        tvFolderName!!.text = folder.name
        // The grid is scrolled to the top before the new contents arrive; a null image list in the
        // folder throws here.
        rvImage!!.scrollToPosition(0)
        mAdapter!!.refresh(folder.images!!, folder.getUseModel())

    }

    private fun confirm() {
        if (mAdapter == null) {
            return
        }
        // Each selected image's path is copied into select_result and returned with RESULT_OK
        // before the activity finishes.
        val selectImages = mAdapter!!.getSelectImages()
        val images = ArrayList<String>()
        for (i in selectImages) {
            images.add(i.getPath())
        }
        val intent = Intent()
        intent.putStringArrayListExtra("select_result", images)
        this@AlbumActivity.setResult(RESULT_OK, intent)
        finish()
    }

    private fun confirmModelPhoto(modelPhoto :Int) {
        val intent = Intent(this, DiyPreviewActivity::class.java)
        val bundle = Bundle()
        bundle.putBoolean("is_model", true)
        bundle.putInt("model_picture_res_id", modelPhoto)
        intent.putExtras(bundle)
        // The contact comes from the intent that started this activity; if it is missing, the cast
        // of null to Contact throws.
        intent.putExtra("contact", getIntent()?.getParcelableExtra("contact") as Contact)
        startActivity(intent)
    }

    private fun confirmSelect(image: Image) {
        if (mAdapter == null) {
            return
        }
        val intent = Intent(this, DiyPreviewActivity::class.java)
        val bundle = Bundle()
        bundle.putBoolean("is_model", false)
        // Sends a file path under is_model false, while confirmModelPhoto sends a resource id
        // under is_model true.
        bundle.putString("select_result", image.getPath())
        intent.putExtras(bundle)
        intent.putExtra("contact", getIntent()?.getParcelableExtra("contact") as Contact)
        startActivity(intent)
        AlbumActivityKt.setModel(false)
    }

    fun dip2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // The added 0.5 rounds to the nearest pixel: 1.5dp at density 3.0 gives 4.5 + 0.5 = 5.0,
        // so 5px.
        return (dpValue * scale + 0.5f).toInt()
    }

    private fun showExceptionDialog() {
        // The dialog cannot be dismissed by tapping outside it: the negative button closes the
        // activity, and the positive one opens settings and arms isToSettings.
        AlertDialog.Builder(this)
            .setCancelable(false)
            .setTitle("提示")
            .setMessage("该相册需要赋予访问存储的权限，请到“设置”>“应用”>“权限”中配置权限。")
            .setNegativeButton("取消",
                DialogInterface.OnClickListener { dialog, which ->
                    dialog.cancel()
                    finish()
                })
            .setPositiveButton("确定",
                DialogInterface.OnClickListener { dialog, which ->
                    dialog.cancel()
                    startAppSettings()
                    isToSettings = true
                })
            .show()
    }

    private fun startAppSettings() {
        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
        intent.data = Uri.parse("package:" + packageName)
        intent.data = Uri.parse("package:")
        startActivity(intent)
    }

    override fun onStart() {
        super.onStart()
        // The flag is cleared before the check, so a later onStart that is not a return from
        // settings does not check again.
        if (isToSettings) {
            isToSettings = false
            checkPermissionAndLoadImages()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (mLayoutManager == null || mAdapter == null) {
            return
        }
        // Only portrait and landscape change the span count; any other orientation keeps the
        // current one.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mLayoutManager!!.spanCount = 4
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mLayoutManager!!.spanCount = 5
        }
        // Rebinds every item so the cells lay out again with the new span count.
        mAdapter!!.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Only the first result is checked, which is the first permission in the requested
            // array; an empty array, as when the request is cancelled, counts as denied and shows
            // the toast.
            PERMISSION_REQUEST_CODE -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadImageForSDCard()
            } else {
                Toast.makeText(this, "未授权无法读取图片，请返回后重新进入", Toast.LENGTH_SHORT).show()
            }
        }

    }

}
