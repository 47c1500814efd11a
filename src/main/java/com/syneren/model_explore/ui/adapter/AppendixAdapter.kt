/*
 * Shows a list of attachments by name, and a tap on a row downloads that attachment and hands the
 * saved file to another screen. The click schedules a DownloadTask through
 * HttpUtils.runOnUiThread. The task first asks for storage read and write permission through
 * RxPermissions. Once both are granted, it starts an OkGo GET that writes into the FileDirs
 * download directory under the attachment name. The file callback drives a progress dialog from
 * onStart through downloadProgress to onSuccess or onError, and on success it routes the file's
 * absolute path through ARouter.
 */
package com.syneren.model_explore.ui.adapter

import android.Manifest
import android.app.ProgressDialog
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tbruyelle.rxpermissions2.RxPermissions
import com.syneren.librarybase.net.entity.explore.ApplicationContentManageInfoEntity
import com.syneren.librarybase.util.FileDirs
import com.syneren.librarybase.util.ToastUtil
import com.syneren.model_explore.R
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.FileCallback
import com.lzy.okgo.model.Progress
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.lzy.okgo.utils.HttpUtils
import java.io.File
import me.andy.mvvmhabit.bus.RxSubscriptions
import me.andy.mvvmhabit.util.LogUtil

/**
 * 功能：应用附件列表
 *
 */
class AppendixAdapter(activity: FragmentActivity, layoutResId: Int, data: MutableList<ApplicationContentManageInfoEntity.ApplicationAppendixVOSBean>?) :
        BaseQuickAdapter<ApplicationContentManageInfoEntity.ApplicationAppendixVOSBean, BaseViewHolder>(layoutResId, data) {

    /**
     * The same activity serves every row's task as the context for the permission request, the
     * progress dialog and the toasts.
     */
    private val activity: FragmentActivity = activity

    override fun convert(helper: BaseViewHolder?, item: ApplicationContentManageInfoEntity.ApplicationAppendixVOSBean?) {

        helper?.setText(R.id.ia_name_tv, item?.appendixName)

        // The listener is replaced on every bind, so a recycled row view always downloads the item
        // it currently shows.
        helper?.itemView?.setOnClickListener {
            val url = item?.appendixUrl
            // A task is built only when both the item and its URL are non-null; the attachment
            // name becomes the saved file name.
            HttpUtils.runOnUiThread(if (item != null && url != null) DownloadTask(url, item.appendixName, activity) else null)
        }

    }

    /**
     * 下载任务类
     */
    private class DownloadTask(private val url: String, private val fileName: String, private val activity: FragmentActivity) : Runnable {

        /**
         * The permission request comes first and the download starts only inside its subscriber,
         * so no request is sent before the user answers.
         */
        override fun run() {

            // 下载文件，打开
            try {
                // Asking for two permissions with request() makes RxPermissions emit a single
                // Boolean that is true only when both are granted; the Disposable is handed to
                // RxSubscriptions rather than kept on the task.
                RxSubscriptions.add(RxPermissions(activity)
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe { granted: Boolean ->
                            if (granted) {

                                LogUtil.d(fileName)

                                // The request is tagged with this task instance, so each tap's
                                // download carries its own tag.
                                OkGo.get<File>(url)

                                        //用于该请求的tag标签
                                        .tag(this@DownloadTask)

                                        .execute(object : FileCallback(FileDirs.getInstance().getDownloadDir(), fileName) {

                                            // Created in onStart(). The other callbacks dereference it
                                            // with !!, so they rely on onStart() having run before them.
                                            private var progressDialog: ProgressDialog? = null

                                            // Filled only in onSuccess and passed straight on as
                                            // the route's "path" extra.
                                            private var filePath: String? = null

                                            // super.onStart runs before the dialog is built, and
                                            // the dialog is shown before its max is set.
                                            override fun onStart(request: Request<File, out Request<*, *>>) {
                                                super.onStart(request)
                                                progressDialog = ProgressDialog(activity)
                                                progressDialog!!.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
                                                progressDialog!!.setTitle("下载提示")
                                                progressDialog!!.setMessage("当前下载进度:")
                                                progressDialog!!.setCancelable(true)
                                                progressDialog!!.show()
                                                // Matches the 0..100 scale that downloadProgress() writes progress
                                                // in.
                                                progressDialog!!.max = 100

                                            }

                                            // The dialog is dismissed before navigating, so it is
                                            // not left over the opened screen.
                                            override fun onSuccess(response: Response<File>) {
                                                ToastUtil.show(activity, "下载成功")
                                                progressDialog!!.dismiss()

                                                filePath = response.body().absolutePath

                                                // The only data the route receives is the absolute
                                                // path of the saved file.
                                                ARouter.getInstance().build("/library_x5/OpenFailActivity")
                                                        .withString("path", filePath)
                                                        .navigation()

                                            }

                                            // A failed download dismisses the dialog and shows a
                                            // toast; nothing is routed.
                                            override fun onError(response: Response<File>) {
                                                super.onError(response)
                                                LogUtil.d(response.exception)
                                                ToastUtil.show(activity, "下载文件出错")
                                                progressDialog!!.dismiss()
                                            }

                                            override fun onFinish() {
                                                super.onFinish()
                                            }

                                            // Each progress callback rescales OkGo's 0..1 fraction
                                            // for the dialog.
                                            override fun downloadProgress(progress: Progress) {
                                                super.downloadProgress(progress)

                                                val fraction = progress.fraction
                                                LogUtil.d("文件下载的进度--->$fraction")
                                                LogUtil.d(progress.totalSize)
                                                // Worked example: a fraction of 0.374 gives 37.4,
                                                // and toInt() truncates that to 37 of 100.
                                                progressDialog!!.progress = (fraction * 100).toInt()
                                            }
                                        })

                            } else {
                                // If either permission is refused, the user gets a toast and no
                                // request is made.
                                ToastUtil.show(activity, "权限获取失败")
                            }
                        })
            } catch (e: Exception) {
                // This catches only failures that are thrown while the permission request is being
                // set up and subscribed.
                LogUtil.d(e)
                ToastUtil.show(activity, "下载文件出错")
            }

        }
    }


    /**
     * Exposes the activity that the adapter was built with.
     */
    fun getActivity(): FragmentActivity {
        return activity


    }

}
