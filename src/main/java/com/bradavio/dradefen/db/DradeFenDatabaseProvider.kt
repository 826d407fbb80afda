/*
 * Thin entry point to DradeFenDatabase's shared singleton and its DAO.
 */
package com.bradavio.dradefen.db

import android.content.Context

object DradeFenDatabaseProvider {

    fun getDatabase(context: Context) = DradeFenDatabase.p.getInstance(context)

    fun getDao(db: DradeFenDatabase) = db.getDao()
}
