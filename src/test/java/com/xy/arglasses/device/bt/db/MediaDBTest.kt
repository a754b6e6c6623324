package com.xy.arglasses.device.bt.db

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MediaDBTest {
    private lateinit var db: MediaDB

    @Before
    fun registerProvider() {
        Robolectric.setupContentProvider(MediaProvider::class.java, "com.xy.arglasses.mediaprovider")
        db = MediaDB(RuntimeEnvironment.getApplication())
        // DBHelp is a process-wide singleton, so rows of an earlier test are still there.
        db.clearTable()
    }

    private fun media(type: Int, name: String, time: Long) = Media().apply {
        fileType = type
        fname = name
        fileSize = 100
        fileTime = time
    }

    @Test
    fun syncedFilesAreStoredPerTypeNewestFirstAndRenamedOrDeletedByName() {
        assertTrue(db.add(media(1, "a.jpg", 10)))
        assertTrue(db.add(media(1, "b.jpg", 20)))
        assertTrue(db.add(media(2, "a.jpg", 30)))

        assertEquals(listOf("b.jpg", "a.jpg"), db.getRecords(1).map { it.fname })
        assertEquals(3, db.getRecords().size)
        assertEquals(30L, db.getRecordByName(2, "a.jpg").fileTime)

        assertEquals(1, db.updateFname(1, "a.jpg", "c.jpg"))
        assertEquals(listOf("b.jpg", "c.jpg"), db.getRecords(1).map { it.fname })
        // The video of the old name is untouched by a rename of type 1.
        assertEquals("a.jpg", db.getRecords(2).single().fname)

        assertEquals(1, db.deleteByName(1, "b.jpg"))
        assertNull(db.getRecordByName(1, "b.jpg"))
        db.clear(2)
        assertEquals(listOf("c.jpg"), db.getRecords().map { it.fname })
    }

    /** An update of a media with no id changes only its own type's row of that name. */
    @Test
    fun updateRecordChangesOnlyTheRowOfItsTypeAndName() {
        db.add(media(1, "a.jpg", 10))
        db.add(media(2, "a.jpg", 30))

        assertEquals(1, db.updateRecord(media(1, "a.jpg", 50)))
        assertEquals(50L, db.getRecordByName(1, "a.jpg").fileTime)
        assertEquals(30L, db.getRecordByName(2, "a.jpg").fileTime)
    }

    @Test
    fun rowUriAddsItsIdToTheCallersSelection() {
        val row = photoAndVideoWithTheVideosRowUri()
        val resolver = RuntimeEnvironment.getApplication().contentResolver

        assertEquals(0, resolver.delete(row, "ftyp = ?", arrayOf("1")))
        assertEquals(1, resolver.delete(row, "ftyp = ?", arrayOf("2")))
        assertEquals(listOf("a.jpg"), db.getRecords().map { it.fname })
    }

    /** A row Uri deletes only its own row, also when the caller's selection joins two terms with "or". */
    @Test
    fun rowUriDeletesOnlyItsRowWhenTheSelectionHasAnOr() {
        val row = photoAndVideoWithTheVideosRowUri()
        val resolver = RuntimeEnvironment.getApplication().contentResolver

        assertEquals(1, resolver.delete(row, "ftyp = ? or ftyp = ?", arrayOf("1", "2")))
        assertEquals(listOf("a.jpg"), db.getRecords().map { it.fname })
    }

    /** Stores a photo a.jpg and a video b.mp4; gives the video's row Uri. */
    private fun photoAndVideoWithTheVideosRowUri(): android.net.Uri {
        db.add(media(1, "a.jpg", 10))
        db.add(media(2, "b.mp4", 20))
        val id = db.getRecordByName(2, "b.mp4").id
        return android.content.ContentUris.withAppendedId(MediaDB.TABLE_URL, id.toLong())
    }
}
