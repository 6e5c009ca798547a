/*
 * Wraps the private preferences file "M3Ushare_prefs", opened from App.instance, with typed reads
 * and writes for the saved M3U item, playback flag, buffer sizes, renderer mode, list and
 * position, several reachable under more than one Kotlin or JVM name. One shared instance lives in
 * the companion and is created on the first getInstance call. The saved item is kept as JSON under
 * "keyM3UItem" and is read or written only when App.instance and its appComponent are both
 * non-null. Every write uses apply, so it is queued rather than finished on return.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import com.meltavia.tivi.app.App
import com.meltavia.tivi.models.M3UItem
import s6.n_2
import com.google.gson.stream.JsonToken
import a7.c_2
import com.google.gson.stream.MalformedJsonException
import com.google.gson.reflect.TypeToken
import com.google.android.exoplayer2.DefaultRenderersFactory
import java.io.EOFException
import java.io.IOException
import java.io.StringReader
import java.io.StringWriter

class SharedPrefs constructor() {
    /**
     * This is read at construction, so App.instance must be set before any SharedPrefs is made;
     * otherwise the !! throws.
     */
    val prefs: SharedPreferences = App.instance!!.getSharedPreferences("M3Ushare_prefs", Context.MODE_PRIVATE)

    /** Callers also write SharedPrefs(null). */
    constructor(context: Context?) : this()

    // The other names callers use for the same preferences and values.
    val preferences: SharedPreferences
        get() = prefs
    val sharedPreferences: SharedPreferences
        get() = prefs
    val savedItem: M3UItem
        @JvmName("savedItem") get() = getSavedItem()
    val isPlayBackground: Boolean
        @JvmName("playBackground") get() = isPlayBackground()
    val minBufferMs: Int
        @JvmName("minBufferMs") get() = getMinBufferMs()
    val bufferForPlaybackMs: Int
        @JvmName("bufferForPlaybackMs") get() = getBufferForPlaybackMs()
    var position: Int
        @JvmName("position") get() = prefs.getInt("keyPosition", 0)
        @JvmName("position") set(position) = setPosition(position)

    /**
     * The getter and setter share the JVM name listUser and differ only by parameter, so Java sees
     * listUser() and listUser(String), both backed by the listUser property.
     */
    @JvmName("listUser")
    fun getListUser(): String = listUser

    @JvmName("listUser")
    fun setListUser(url: String) {
        listUser = url
    }

    @JvmName("version")
    fun getVersion(): String? = version

    @JvmName("extensionRenderer")
    fun setExtensionRenderer(extensionRenderer: Int) {
        this.extensionRenderer = extensionRenderer
    }

    fun getSavedItem(): M3UItem {
        // This is the fallback JSON that getString returns when nothing is stored under
        // "keyM3UItem"; it goes through the same parse as stored text.
        val getItemName =
            "{\n\t\"channelID\":\"vtv1hd\",\n\n\t\"itemChannel\":\"K\u00eamh 1\",\n\n\t\"itemName\":\"VTV 1\",\n\n\t\"itemIcon\":\"https://i.pinimg.com/originals/cb/e2/7a/cbe27aaa234aa19ec8693b298b5718c6.png\",\n\n\t\"itemUrl\":\"https://live-zlr1.tv360.vn/manifest/VTV1_HD/playlist_1080p.m3u8\",\n\n\t\"drmLicense\":\"null\"\n}"
        val app = App.instance
        var item: M3UItem? = null
        var parsed: Any? = null
        // If App.instance or its appComponent is null, item stays null and the final !! throws
        // instead of returning.
        if (app != null) {
            val gson = app.appComponent
            if (gson != null) {
                val json = prefs.getString("keyM3UItem", getItemName)
                if (json != null) {
                    // Parse leniently, then require that the whole document was consumed
                    val reader = a7.a_2(StringReader(json))
                    reader.g = false
                    reader.g = true
                    // This stays true until the first reader.P() call returns: an EOFException
                    // raised before that is swallowed and leaves parsed null, while one raised
                    // later is rethrown wrapped in n_2.
                    var isEmpty = true
                    try {
                        reader.P()
                        isEmpty = false
                        parsed = gson.b(TypeToken.get(M3UItem::class.java)).read(reader)
                    } catch (e: EOFException) {
                        if (!isEmpty) {
                            throw n_2(e, 1)
                        }
                    } catch (e: IllegalStateException) {
                        throw n_2(e, 1)
                    } catch (e: IOException) {
                        throw n_2(e, 1)
                    } catch (e: AssertionError) {
                        // The original error is kept as the cause of the rethrown one.
                        val error = AssertionError("AssertionError (GSON 2.8.9): " + e.message)
                        error.initCause(e)
                        throw error
                    } finally {
                        reader.g = false
                    }
                    if (parsed != null) {
                        try {
                            if (reader.P() != JsonToken.END_DOCUMENT) {
                                throw n_2("JSON document was not fully consumed.", 0)
                            }
                        } catch (e: MalformedJsonException) {
                            throw n_2(e, 1)
                        } catch (e: IOException) {
                            throw n_2(e, 0)
                        }
                    }
                }
                // Box primitive types before casting
                val itemType: Class<*> = M3UItem::class.java
                // With itemType fixed to M3UItem, no primitive arm matches and the else arm yields
                // M3UItem itself.
                val boxedType: Class<*> = when (itemType) {
                    Int::class.javaPrimitiveType -> Int::class.javaObjectType
                    Float::class.javaPrimitiveType -> Float::class.javaObjectType
                    Byte::class.javaPrimitiveType -> Byte::class.javaObjectType
                    Double::class.javaPrimitiveType -> Double::class.javaObjectType
                    Long::class.javaPrimitiveType -> Long::class.javaObjectType
                    Char::class.javaPrimitiveType -> Char::class.javaObjectType
                    Boolean::class.javaPrimitiveType -> Boolean::class.javaObjectType
                    Short::class.javaPrimitiveType -> Short::class.javaObjectType
                    Void.TYPE -> Void::class.java
                    else -> itemType
                }
                // Class.cast passes null through, so an empty parse gives a null item, while a
                // result that is not an M3UItem throws ClassCastException.
                item = boxedType.cast(parsed) as M3UItem?
            }
        }
        // A null here, from a missing app or component or from nothing parsed, reaches the caller
        // as a NullPointerException.
        return item!!
    }
    fun saveItem(item: M3UItem?) {
        val editor = prefs.edit()
        val app = App.instance
        val gson = app?.appComponent
        val json: String?
        if (app != null && gson != null) {
            val writer = StringWriter()
            try {
                val jsonWriter = c_2(writer)
                jsonWriter.n = false
                gson.d(item, M3UItem::class.java, jsonWriter)
            } catch (e: IOException) {
                throw n_2(e, 0)
            }
            json = writer.toString()
        } else {
            // With no app or component, json is null, and putString with null removes the key, so
            // the next getSavedItem falls back to the default JSON.
            json = null
        }
        editor.putString("keyM3UItem", json).apply()
    }
    fun isPlayBackground(): Boolean {
        return prefs.getBoolean("isPlayBackground", false)
    }
    /**
     * Reads "keyVersion" and returns the literal "keyVersion" when unset, so an absent value does
     * not come back as null.
     */
    val version: String?
        get() = prefs.getString("keyVersion", "keyVersion")
    /**
     * An unset value falls back to DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER.
     */
    var extensionRenderer: Int
        get() = prefs.getInt("EXTENSION_RENDERER", DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
        set(extensionRenderer) {
            val editor = prefs.edit()
            editor.putInt("EXTENSION_RENDERER", extensionRenderer)
            editor.apply()
        }
    /**
     * Unset buffer values fall back to 180000 here and to 2500 for minBufferMs and
     * bufferForPlaybackMs.
     */
    val maxBufferMs: Int
        get() = prefs.getInt("MaxBufferMs", 180000)
    fun getMinBufferMs(): Int {
        return prefs.getInt("minBufferMs", 2500)
    }

    fun getBufferForPlaybackMs(): Int {
        return prefs.getInt("bufferForPlaybackMs", 2500)
    }
    var listUser: String
        get() = prefs.getString("ListListUser", "").toString()
        set(url) {
            val editor = prefs.edit()
            editor.putString("ListListUser", url)
            editor.apply()
        }

    fun setPosition(position: Int) {
        val editor = prefs.edit()
        editor.putInt("keyPosition", position)
        editor.apply()
    }

    /**
     * instance is a plain public field: setInstance and the default and sharedPrefs properties all
     * assign it, so any of them replaces what getInstance hands out.
     */
    companion object {
        @JvmField
        var instance: SharedPrefs? = null

        /** The same instance under the names default and sharedPrefs. */
        var default: SharedPrefs?
            get() = instance
            set(value) {
                instance = value
            }
        var sharedPrefs: SharedPrefs?
            get() = instance
            set(value) {
                instance = value
            }

        @JvmStatic
        fun setInstance(sharedPrefs: SharedPrefs?) {
            instance = sharedPrefs
        }

        @JvmStatic
        fun getInstance(): SharedPrefs {
            // The instance is created on the first call, which opens prefs and so needs
            // App.instance.
            if (instance == null) {
                instance = SharedPrefs()
            }
            return instance as SharedPrefs
        }
    }
}
