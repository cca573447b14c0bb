/*
 * Exercises MessageHandler, which takes an integer case id with a payload, through every entry
 * point these tests call: key-event replies, proxy error replies, request dispatch, view class
 * checks, row building, listener events, render state and packet buffering. Robolectric supplies
 * the Android classes, and ShadowLog captures Log calls so that tests can count the messages
 * logged under each tag.
 */
package app.channel

import android.widget.ImageView
import android.widget.TextView
import bridge.Ref
import bridge.Ref2
import callbacks.Callback2
import codec.Codec
import common.Request
import env.Env
import events.FrameEvent
import events.Info
import events.KeyEvent
import events.Listener
import events.PointerEvent
import events.Tag
import keyevent.KeyEventCallback
import model.Item
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import packet.Buffer
import packet.Packet
import packet.PacketConsumer
import registry.Registry
import render.RenderState
import rows.Source2
import state.Delta
import state.Wrapper
import values.Value

@RunWith(RobolectricTestRunner::class)
class MessageHandlerTest {

    /**
     * Returns the message texts only; the counts below assume the log holds just this test's
     * entries.
     */
    private fun logs(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    @Test
    fun keyEventReplyCallsOnKeyHandledOncePerReply() {
        val results = ArrayList<Boolean>()
        val callback = object : KeyEventCallback {
            override fun onKeyHandled(handled: Boolean) {
                results.add(handled)
            }
        }
        // A case 21 handler wraps a case 0 handler around the callback, and replies enter at the
        // outer one.
        val handler = MessageHandler(21, MessageHandler(0, callback))

        // Traced: true gives true; null gives false with no log; "often" is not a boolean, so it
        // gives false and one unpack-failure log.
        handler.onMessage(JSONObject("{\"handled\":true}"))
        handler.onMessage(null)
        handler.onMessage(JSONObject("{\"handled\":\"often\"}"))

        assertEquals(listOf(true, false, false), results)
        assertEquals(1, logs("KeyEventChannel").count { it.startsWith("Unable to unpack JSON message") })
    }

    @Test
    fun strongReferenceRemovalReplyReachesRegistry() {
        // Registry is a process-wide object, so errors left by earlier tests would skew this list.
        Registry.failedRemovals.clear()
        val handler = MessageHandler(25, Ref2(7))

        // Three elements become an Error's code, message and details. One element gives a
        // channel-error that names removeStrongReference. A non-list adds nothing, so only two
        // errors and two logs result.
        handler.onMessage(listOf("code", "message", "details"))
        handler.onMessage(listOf("too short"))
        handler.onMessage("not a list")

        val errors = Registry.failedRemovals
        assertEquals(listOf("code", "channel-error"), errors.map { it.code })
        assertEquals(listOf("message", "details"), listOf(errors[0].message, errors[0].details))
        assertTrue(errors[1].message.contains("removeStrongReference"))
        assertEquals(2, logs("PigeonProxyApiRegistrar").count { it.endsWith("identifier: 7") })
    }

    @Test
    fun proxyCreationRepliesAreReportedPerClass() {
        // Cases 26, 27, 28 and 0, each with a Ref payload, report under their own class names.
        val classes = listOf(26 to "AndroidMessage", 27 to "Certificate", 28 to "ClientCertRequest", 0 to "ConsoleMessage")
        for ((caseId, className) in classes) {
            val handler = MessageHandler(caseId, Ref(5))
            handler.onMessage(listOf("code", "message", null))
            handler.onMessage(listOf("too short"))
            // A null reply is expected to log nothing, so each class adds exactly two entries, 8
            // in all.
            handler.onMessage(null)
        }

        val reported = logs("PigeonProxyApiRegistrar")
        assertEquals(8, reported.size)
        for ((i, pair) in classes.withIndex()) {
            val className = pair.second
            // Entries come in loop order. For Certificate at i = 1, entry 2 ends "Certificate: 5.
            // code: message" in ProxyErrorLog's format, and entry 3 names
            // Certificate.pigeon_newInstance.
            assertTrue(reported[2 * i].endsWith("$className: 5. code: message"))
            assertTrue(reported[2 * i + 1].contains("$className: 5. channel-error"))
            assertTrue(reported[2 * i + 1].contains("$className.pigeon_newInstance"))
        }
    }

    @Test
    fun requestGoesToFirstTargetForCase16AndSecondOtherwise() {
        val reached = ArrayList<Triple<String, Long, Request>>()
        fun target(name: String) = object : Callback2 {
            override fun onRequest(timestamp: Long, request: Request) {
                reached.add(Triple(name, timestamp, request))
            }
        }
        val env = Env(target("first") to target("second"))
        val request = Request()

        // Case 16 reaches the first callback and case 17 the second, each with its own timestamp
        // and the same request object.
        MessageHandler(16, env).onRequest(1L, request)
        MessageHandler(17, env).onRequest(2L, request)

        assertEquals(listOf(Triple("first", 1L, request), Triple("second", 2L, request)), reached)
    }

    @Test
    fun viewMatchesAnyClassInArray() {
        // A TextView needs a Context, which the Robolectric application supplies.
        val view = TextView(RuntimeEnvironment.getApplication())

        assertTrue(MessageHandler(0, arrayOf(ImageView::class.java, TextView::class.java)).isAnyInstance(view))
        assertFalse(MessageHandler(0, arrayOf(ImageView::class.java)).isAnyInstance(view))
        assertFalse(MessageHandler(0, arrayOf<Class<*>>()).isAnyInstance(view))
    }

    @Test
    fun createItemsBuildsOneRowPerIndex() {
        val source = Source2()
        val info = Info(3)

        // Sizes 10, 20 and 30 give rows with indexes 0, 1 and 2, each carrying the size at its
        // index. All rows share position 4, info and source.
        val rows = MessageHandler(0, source).createItems(4, info, intArrayOf(10, 20, 30))

        assertEquals(listOf(0, 1, 2), rows.map { it.index })
        assertEquals(listOf(10, 20, 30), rows.map { it.size })
        assertTrue(rows.all { it.position == 4 && it.info === info && it.source === source })
    }

    @Test
    fun eventsReachListenerMethods() {
        val calls = ArrayList<Any>()
        val listener = object : Listener {
            override fun onPointer(event: PointerEvent) { calls.add(event) }
            override fun onFrame(event: FrameEvent) { calls.add(event) }
            override fun onItem(item: Item) { calls.add(item) }
            override fun onKeyEvent(event: KeyEvent) { calls.add(event) }
            override fun onList(list: List<Any>) { calls.add(list) }
        }
        val payloads = listOf(PointerEvent(), FrameEvent(), Item(), KeyEvent(), listOf<Any>("x"))
        val owned = FrameEvent()

        // The zip pairs cases 5, 4, 6, 8 and 9 with pointer, frame, item, key and list payloads;
        // each payload is expected at the listener method for its type.
        for ((caseId, payload) in listOf(5, 4, 6, 8, 9).zip(payloads)) {
            MessageHandler(caseId, payload).handleEvent(listener)
        }
        // Case 7 passes the owner's FrameEvent rather than the wrapper, so calls ends with owned.
        MessageHandler(7, Wrapper(Wrapper.Owner(owned))).handleEvent(listener)

        assertEquals(payloads + owned, calls)
    }

    @Test
    fun eventsUpdateRenderState() {
        // Starting droppedFrames at 2 shows that Delta adds rather than overwrites: 2 + 3 gives 5.
        val state = RenderState().apply { droppedFrames = 2 }
        val tag = Tag()

        MessageHandler(11, tag).handleEvent(state)
        MessageHandler(12, Delta(3, 4)).handleEvent(state)
        // The five-argument constructor with a Value sets lastKind from its kind, 9.
        MessageHandler(null, null, Value(9), null, false).handleEvent(state)

        assertSame(tag, state.tag)
        assertEquals(listOf(5, 4, 9), listOf(state.droppedFrames, state.renderedFrames, state.lastKind))
    }

    @Test
    fun packetsAreBufferedByThresholdOrPassedOn() {
        // End times 99 and 100 sit on either side of the threshold of 100. Both packets are
        // buffered, but only due, which reaches the threshold, is emitted.
        val early = Packet(1, 2, 99, listOf("a"))
        val due = Packet(3, 4, 100, listOf("b"))
        val buffer = Buffer(100)
        val unset = Buffer(-9223372036854775807L)
        val passed = ArrayList<Packet>()

        MessageHandler(1, buffer).accept(early)
        MessageHandler(1, buffer).accept(due)
        // With the threshold unset, every buffered entry is expected to be emitted as well.
        MessageHandler(1, unset).accept(early)
        MessageHandler(2, object : PacketConsumer {
            override fun accept(packet: Packet) {
                passed.add(packet)
            }
        }).accept(early)

        assertEquals(listOf(1L, 3L), buffer.entries.map { it.startTime })
        // The entry data is the Codec encoding of duration 2 and items [a], the UTF-8 bytes of
        // "2:a".
        assertArrayEquals(Codec.encode(2, listOf("a")), buffer.entries[0].data)
        assertEquals(listOf(buffer.entries[1]), buffer.emitted)
        assertEquals(unset.entries, unset.emitted)
        assertEquals(listOf(early), passed)
    }
}
