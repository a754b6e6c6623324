/*
 * Runs the quick-note API against PagesBackend, which is started before each test. A registered
 * user adds a note, edits it, and lists the first page. That page is merged into the local
 * QuickNoteRepository, and its entry must carry the edited values. The note is then deleted and
 * listed again. Because the repository sees only what the listing returned, the checks on content,
 * tag and shown flag prove that the edit reached the server.
 */
package com.xy.arglasses.page.quicknote

import org.robolectric.RuntimeEnvironment
import com.xy.arglasses.App
import com.xy.arglasses.common.api.ApiClient
import com.xy.arglasses.common.api.model.QuickNoteAddRequest
import com.xy.arglasses.common.api.model.QuickNoteDeleteRequest
import com.xy.arglasses.common.api.model.QuickNoteEditRequest
import com.xy.arglasses.page.PagesBackend
import com.xy.arglasses.page.quicknote.model.QuickNoteFilter
import com.xy.arglasses.page.quicknote.model.QuickNoteSortType
import com.xy.arglasses.page.quicknote.model.QuickNoteTag
import com.xy.arglasses.page.quicknote.repository.QuickNoteRepository
import com.xy.arglasses.page.registerAndLogin
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class QuickNoteJobTest {

    /**
     * The backend must be up before registerAndLogin and every apiService call below.
     */
    @Before
    fun setUp() = PagesBackend.start()

    @Test
    fun noteIsAddedEditedListedForTheBoardAndDeleted() = runBlocking<Unit> {
        registerAndLogin()
        val api = ApiClient.apiService
        val added = api.addQuickNote(QuickNoteAddRequest(QuickNoteTag.WORK.apiCategory, "☐ milk\n☑ eggs", true, "Shopping")).data!!
        // The edit keeps the WORK category and the true flag but replaces the two lines with "☑
        // milk", so the listing must show the new text, not the added one.
        api.editQuickNote(QuickNoteEditRequest(added.id!!, QuickNoteTag.WORK.apiCategory, "☑ milk", true, "Shopping"))
        val page = api.getQuickNotes(QuickNoteFilter.ALL.apiCategory, QuickNoteSortType.UPDATED.apiSortBy, 1, 20).data!!

        val repository = QuickNoteRepository.get(RuntimeEnvironment.getApplication())
        // Both parts of the listing go to the repository, visible first, then list.
        repository.replaceWithRemote(page.visible, page.list)
        // single fails if no local note, or more than one, carries the remote id.
        val note = repository.allNotes.single { it.remoteId == added.id }
        assertEquals("☑ milk", note.content)
        assertEquals(QuickNoteTag.WORK, note.tag)
        // Expected true because both the add and the edit requests passed true in that position.
        assertTrue(note.shownOnGlasses)

        assertTrue(api.deleteQuickNotes(QuickNoteDeleteRequest(listOf(added.id!!))).isSuccess)
        val after = api.getQuickNotes(QuickNoteFilter.ALL.apiCategory, QuickNoteSortType.UPDATED.apiSortBy, 1, 20).data!!
        // A note may appear in either part of the listing, so both are searched for the deleted
        // id.
        assertTrue((after.list + after.visible).none { it.id == added.id })
    }
}
