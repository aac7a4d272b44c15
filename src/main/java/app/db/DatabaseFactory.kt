/*
 * Builds an AppDatabase from a SqlDriver and a file name; one overload also passes old and new
 * version numbers, and the other omits them.
 */
package app.db

import app.sqlite.SqlDriver

fun createDriverDatabase(
    driver: SqlDriver,
    fileName: String,
    oldVersion: Int,
    newVersion: Int,
): AppDatabase =
    AppDatabaseImpl(
        driver = driver,
        fileName = fileName,
        oldVersion = oldVersion,
        newVersion = newVersion,
    )

fun createDriverDatabase(
    driver: SqlDriver,
    fileName: String,
): AppDatabase =
    AppDatabaseImpl(
        driver = driver,
        fileName = fileName,
    )
