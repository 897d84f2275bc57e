package com.gardavio.android.armada.utility

/**
 * The kinds of value SettingsContentProvider keeps, as the last segment of its uri names them
 * (SettingsContentProvider.buildUri(key, type)): the query reads the key from the preferences file as that kind.
 */
object SettingsValueType {
    fun stringType(): String = "string"

    fun booleanType(): String = "boolean"

    fun longType(): String = "long"

    fun intType(): String = "int"

    fun floatType(): String = "float"
}
