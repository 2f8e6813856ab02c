package com.welsatec.cloudwpfun.db

import android.app.Application
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The unlock records that the detail screens keep in picture.db. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PictureHelperTest {

    @Test
    fun unlockRecordIsFoundByOriginalUrlAndUpdated() {
        val helper = PictureHelper(RuntimeEnvironment.getApplication())
        assertNull(helper.getPicture("http://x/a.jpg"))

        val id = helper.insertPicture("3", "p1", "http://x/a_s.jpg", "http://x/a_d.jpg", "http://x/a.jpg", 1, "20261214")
        val pic = helper.getPicture("http://x/a.jpg")!!
        assertEquals(id, pic.id)
        assertEquals(1, pic.isLock)
        assertEquals(1, pic.time)

        pic.isLock = 0
        pic.time = 2
        helper.updatePicture(pic)
        val again = helper.getPicList().single()
        assertEquals(0, again.isLock)
        assertEquals(2, again.time)
        assertNull(helper.getPicture("http://x/b.jpg"))
    }
}
