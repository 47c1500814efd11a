package com.syneren.model_explore.ui.adapter

import android.Manifest
import android.app.ProgressDialog
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.d.a_2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tbruyelle.rxpermissions2.RxPermissions
import com.syneren.librarybase.net.entity.explore.ApplicationContentManageInfoEntity
import com.syneren.librarybase.util.FileDirs
import com.syneren.librarybase.util.ToastUtil
import com.syneren.model_explore.R
import e.e.a.j.d_2
import e.e.a.k.b.c
import e.e.a.l.b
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
     * Kept so getActivity() can return the activity the adapter was built with.
     */
    private val activity: FragmentActivity = activity

    override fun convert(helper: BaseViewHolder?, item: ApplicationContentManageInfoEntity.ApplicationAppendixVOSBean?) {

        helper?.setText(R.id.ia_name_tv, item?.appendixName)

        helper?.itemView?.setOnClickListener {
            val url = item?.appendixUrl
            // A DownloadTask is built only when both the item and its URL are non-null; otherwise
            // null is passed instead.
            b.g(if (item != null && url != null) DownloadTask(url, item.appendixName, activity) else null)
        }

    }

    /**
     * 下载任务类
     */
    private class DownloadTask(private val url: String, private val fileName: String, private val activity: FragmentActivity) : Runnable {

        override fun run() {

            // 下载文件，打开
            try {
                // RxPermissions emits true only when both storage permissions are granted, so a
                // partial grant takes the failure branch.
                RxSubscriptions.add(RxPermissions(activity)
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .Z { granted: Boolean ->
                            if (granted) {

                                LogUtil.d(fileName)

                                e.e.a.a_2.a<File>(url)

                                        //用于该请求的tag标签
                                        .s(this@DownloadTask)

                                        .d(object : e.e.a.d.c(FileDirs.getInstance().getDownloadDir(), fileName) {

                                            // Created in d(). The other callbacks dereference it
                                            // with !!, so they rely on d() having run before them.
                                            private var progressDialog: ProgressDialog? = null

                                            private var filePath: String? = null

                                            override fun d(request: c<File, out c<*, *>>) {
                                                super.d(request)
                                                progressDialog = ProgressDialog(activity)
                                                progressDialog!!.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
                                                progressDialog!!.setTitle("下载提示")
                                                progressDialog!!.setMessage("当前下载进度:")
                                                progressDialog!!.setCancelable(true)
                                                progressDialog!!.show()
                                                // Matches the 0..100 scale that e() writes progress
                                                // in.
                                                progressDialog!!.max = 100

                                            }

                                            // Dismisses the dialog, then passes the saved file's
                                            // absolute path as "path" to the
                                            // /library_x5/OpenFailActivity route.
                                            override fun c(response: d_2<File>) {
                                                ToastUtil.show(activity, "下载成功")
                                                progressDialog!!.dismiss()

                                                filePath = response.a().absolutePath

                                                a_2.c().a("/library_x5/OpenFailActivity")
                                                        .withString("path", filePath)
                                                        .navigation()

                                            }

                                            // A failure shows the same message as the outer catch
                                            // and closes the dialog.
                                            override fun b(response: d_2<File>) {
                                                super.b(response)
                                                LogUtil.d(response.c())
                                                ToastUtil.show(activity, "下载文件出错")
                                                progressDialog!!.dismiss()
                                            }

                                            override fun onFinish() {
                                                super.onFinish()
                                            }

                                            override fun e(progress: e.e.a.j.c) {
                                                super.e(progress)

                                                val fraction = progress.f
                                                LogUtil.d("文件下载的进度--->$fraction")
                                                LogUtil.d(progress.g)
                                                // The fraction is scaled to the max of 100. For
                                                // example, 0.427 becomes 42, because toInt
                                                // truncates.
                                                progressDialog!!.progress = (fraction * 100).toInt()
                                            }
                                        })

                            } else {
                                ToastUtil.show(activity, "权限获取失败")
                            }
                        })
            } catch (e: Exception) {
                // Any exception thrown while the request is being set up is logged. The user sees
                // the same message as for a failed download.
                LogUtil.d(e)
                ToastUtil.show(activity, "下载文件出错")
            }

        }
    }


    fun getActivity(): FragmentActivity {
        return activity


    }

}
