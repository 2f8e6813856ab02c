package com.welsatec.cloudwpfun

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (tools/start.sh): launches the app from its launcher with the server
 * replacement running, lets it run, writes a PNG of each screen it reaches under target/screens and
 * prints which activity shows. Not part of the test run (surefire excludes it).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        var shown = AppHost.launch()
        var n = 0
        println("START: ${shown.javaClass.name} -> ${AppHost.screenshot(AppHost.run(3000) ?: shown, "${++n}-${shown.javaClass.simpleName}")}")
        repeat(Integer.getInteger("start.seconds", 10)) {
            val now = AppHost.run(1000) ?: return@repeat
            if (now !== shown) {
                shown = now
                println("START: ${now.javaClass.name} -> ${AppHost.screenshot(now, "${++n}-${now.javaClass.simpleName}")}")
            }
        }
        println("START: showing ${AppHost.current()?.javaClass?.name}")
    }
}
