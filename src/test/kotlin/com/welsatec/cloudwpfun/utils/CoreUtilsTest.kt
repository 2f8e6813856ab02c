package com.welsatec.cloudwpfun.utils

import android.app.Application
import android.os.Environment
import com.sun.net.httpserver.HttpServer
import com.welsatec.cloudwpfun.utils.download.HttpDownFileUtils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The lunar date of the charging screens and the downloads of the detail screens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CoreUtilsTest {

    @Test
    fun lunarDateFollowsTheChineseCalendar() {
        assertEquals("农历正月初一", DateUtils.getLunar2("2024", "2", "10"))
        assertEquals("农历闰二月初一", DateUtils.getLunar2("2023", "3", "22"))
        assertEquals("农历冬月初六", DateUtils.getLunar2("2026", "12", "14"))
    }

    @Test
    fun downloadKeepsTheFileOnlyWhenItArrivedWhole() {
        AppUtils.init(RuntimeEnvironment.getApplication())
        val body = ByteArray(50_000) { (it % 251).toByte() }
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/v.mp4") { ex ->
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.createContext("/missing.mp4") { ex ->
            ex.sendResponseHeaders(404, -1)
            ex.close()
        }
        server.start()
        try {
            val base = "http://127.0.0.1:${server.address.port}"
            val utils = HttpDownFileUtils.getInstance()

            val (flag, result) = download(utils, "$base/v.mp4")
            assertEquals(HttpDownFileUtils.DOWN_SUCCESS, flag)
            val file = utils.getFile("$base/v.mp4", Environment.DIRECTORY_MOVIES)
            assertEquals(file, result)
            assertArrayEquals(body, file.readBytes())

            val (failFlag, _) = download(utils, "$base/missing.mp4")
            assertEquals(HttpDownFileUtils.DOWN_FAIL, failFlag)
            assertFalse(utils.getFile("$base/missing.mp4", Environment.DIRECTORY_MOVIES).exists())
        } finally {
            server.stop(0)
        }
    }

    private fun download(utils: HttpDownFileUtils, url: String): Pair<Int, Any?> {
        val done = CountDownLatch(1)
        var outcome: Pair<Int, Any?> = -2 to null
        utils.downFileFromServiceToLocalDir(url, Environment.DIRECTORY_MOVIES, true, false) { flag, entity, _, _, _ ->
            if (flag != HttpDownFileUtils.DOWN_PROGRESS) {
                outcome = flag to entity
                done.countDown()
            }
        }
        assertTrue(done.await(10, TimeUnit.SECONDS))
        if (outcome.second is File) assertTrue((outcome.second as File).exists())
        return outcome
    }
}
