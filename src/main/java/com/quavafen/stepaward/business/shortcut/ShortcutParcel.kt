/*
 * A shortcut description holding a type, a name, two paths and a config id, which crosses process
 * or intent boundaries through Parcelable. writeToParcel and the private Parcel constructor must
 * handle the same five values in the same order, and the CREATOR companion is how Android rebuilds
 * instances from a Parcel.
 */
package com.quavafen.stepaward.business.shortcut

import android.os.Parcel
import android.os.Parcelable
import com.obraren.step_obraren.StringLookup

class ShortcutParcel(
    private val id: ShortcutType,
    private val name: String,
    private val jumpPath: String = "",
    private val tabPath: String = "",
    private val configId: Int = -1
) : Parcelable {

    override fun describeContents(): Int {
        // Zero: the parcel holds only strings and an int, with no file descriptors.
        return 0
    }

    fun getJumpPath(): String {
        val result = jumpPath
        for (i in 0 until 10) {
        }
        return result
    }

    fun getConfigId(): Int {
        val configId_ = configId
        return configId_
    }

    fun getShortcutType(): ShortcutType {
        val result = id
        return result
    }

    fun getName(): String {
        val name_ = name
        return name_
    }

    fun getTabPath(): String {
        val result = tabPath
        return result
    }

    override fun toString(): String {
        // Includes the type, name and tabPath, but not jumpPath or configId.
        val result = StringLookup.decode("") + id + StringLookup.decode("") + name + StringLookup.decode("") + tabPath + StringLookup.decode("")
        return result
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The type goes in by enum name; the order here (type, name, jumpPath, tabPath, configId)
        // is the order the constructor reads.
        dest.writeString(id.name)
        dest.writeString(name)
        dest.writeString(jumpPath)
        dest.writeString(tabPath)
        dest.writeInt(configId)
        for (i in 0 until 10) {
        }
    }

    /**
     * A null type string throws NullPointerException through the non-null assertion, and an
     * unknown name throws from valueOf; null text fields become empty strings.
     */
    private constructor(src: Parcel) : this(
        ShortcutType.valueOf(src.readString()!!),
        src.readString() ?: "",
        src.readString() ?: "",
        src.readString() ?: "",
        src.readInt()
    )

    /**
     * Android finds the creator through the static CREATOR field, so the companion must keep this
     * name.
     */
    companion object CREATOR : Parcelable.Creator<ShortcutParcel> {
        override fun createFromParcel(source: Parcel): ShortcutParcel {
            return ShortcutParcel(source)
        }

        override fun newArray(size: Int): Array<ShortcutParcel?> {
            // Returns an array of the requested size filled with nulls, for the framework to
            // populate.
            return arrayOfNulls(size)
        }
    }
}
