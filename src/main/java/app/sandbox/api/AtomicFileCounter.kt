/*
 * Keeps a Long counter in the name of the one file in directory that matches "<digits>.<suffix>",
 * so reading lists the directory and parses that name, and changing the value renames the file.
 * findCounterFile is shared by the other methods. It resets the directory to a fresh "0.<suffix>"
 * file whenever it does not find exactly one match. Readers get -1 when no counter file is found
 * or parsing throws.
 */
package app.sandbox.api

import androidx.annotation.IntRange
import app.logging.Log2
import app.util.FileUtils
import java.io.File

// Counter whose value is kept in the name of a single "<value>.<suffix>" file.
class AtomicFileCounter(private val directory: File, private val suffix: String) {
    /**
     * Group 1 captures the decimal value, and matchEntire and matches require the whole file name
     * to fit.
     */
    private val pattern = Regex("(\\d+)\\.$suffix")

    fun getCount() = try {
        // With create false, a missing counter yields -1 instead of a new file, but several
        // matching files are still deleted first.
        findCounterFile(false)?.name?.let {
            pattern.matchEntire(it)?.groupValues?.get(1)?.toLong()
        } ?: -1L

    } catch (e: Exception) {
        Log2.logDebug("AtomicFileCounter", e)
        -1L
    }

    fun increment(@IntRange(from = 1L) step: Long): Long {
        // Up to five attempts: a null file, a name that does not match or a failed rename moves on
        // to the next, and -1 is returned after the fifth.
        for (retry in 0..4) {
            try {
                val file = findCounterFile(true) ?: continue
                val name = file.name
                val match = pattern.matchEntire(name) ?: continue
                val ptc = match.groupValues[1].toLong()
                val res = ptc + step
                // For example, "7.cnt" with step 3 is renamed to "10.cnt" and 10 is returned.
                if (file.renameTo(File(directory, name.replaceFirst(ptc.toString(), res.toString())))) {
                    return res
                }
            } catch (e: Exception) {
                Log2.logDebug("AtomicFileCounter", e)
            }
        }
        return -1L
    }


    fun findCounterFile(create: Boolean): File? {
        if (!directory.exists()) {
            directory.mkdirs()
        }
        // When listFiles returns null, the whole call returns null.
        return directory.listFiles { _: File?, name: String -> pattern.matches(name) }?.let {
            when (it.size) {
                1 -> it[0]
                else -> {
                    // None or several counter files: start over from zero.
                    for (i in it) FileUtils.deleteRecursive(i)
                    File(directory, "0.$suffix").apply {
                        // Returns null when create is false or the file already exists, so callers
                        // retry or give up.
                        if (!create || !createNewFile())
                            return null
                    }
                }
            }
        }
    }

    fun setCount(value: Long) {
        // Uses the same five-attempt rename as increment, but writes value as given and ends
        // silently if every attempt fails.
        for (retry in 0..4) {
            try {
                val file = findCounterFile(true) ?: continue
                val name = file.name
                val match = pattern.matchEntire(name) ?: continue
                val ptc = match.groupValues[1].toLong()
                if (file.renameTo(File(directory, name.replaceFirst(ptc.toString(), value.toString())))) {
                    return
                }
            } catch (e: Exception) {
                Log2.logDebug("AtomicFileCounter", e)
            }
        }
    }

}
