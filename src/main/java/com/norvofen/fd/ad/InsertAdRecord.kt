/*
 * Saves an ad record to the database, then schedules the next ad load; any exception is logged,
 * not rethrown.
 */
package com.norvofen.fd.ad

import com.norvofen.fd.app.AppActivity
import com.norvofen.fd.db.AppDatabase
import com.norvofen.fd.db.entity.AdEntity
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils

internal suspend fun insertAdRecord(adEntity: AdEntity, activity: AppActivity) {
    try {
        val context = Utils.getApp()
        val database = AppDatabase.getInstance(context)
        database.adDao().insert(adEntity)
        // Skipped when the insert throws.
        GMAdManagerHolder.scheduleAdLoad(activity)
    } catch (e: Exception) {
        LogUtils.e("插入广告数据失败: ${e.message}")
    }
}
