package com.norvofen.fd.ad

import com.norvofen.fd.app.AppActivity
import com.norvofen.fd.db.AppDatabase
import com.norvofen.fd.db.entity.AdEntity
import d.f.a.c.i0
import d.f.a.c.j1

/**
 * The next ad load is scheduled only after the insert succeeds. Any exception is logged and not
 * rethrown.
 */
internal suspend fun insertAdRecord(adEntity: AdEntity, activity: AppActivity) {
    try {
        val context = j1.a()
        val database = AppDatabase.getDatabase(context)
        database.adDao().insert(adEntity)
        GMAdManagerHolder.scheduleAdLoad(activity)
    } catch (e: Exception) {
        i0.o("插入广告数据失败: ${e.message}")
    }
}
