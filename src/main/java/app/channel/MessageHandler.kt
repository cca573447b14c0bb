/*
 * MessageHandler routes callbacks through one class whose integer caseId, fixed at construction,
 * picks how each interface method reads the untyped payload. The key-event, proxy-reply,
 * view-check, row-building, event-sink and packet paths each cast payload to the type their caseId
 * expects, so a caseId paired with the wrong payload type fails with ClassCastException at call
 * time. No method changes caseId or payload, so one instance always takes the same branch. Callers
 * must match the caseId they build with to the interface method they later invoke.
 */
package app.channel

import keyevent.KeyEventCallback
import com.google.common.collect.ImmutableList
import events.FrameEvent
import events.Info
import events.KeyEvent
import events.Listener
import events.PointerEvent
import events.Tag
import model.Item
import packet.Buffer
import packet.Entry
import packet.Packet
import packet.PacketConsumer
import common.Acceptor
import common.Handler
import common.Request
import callback.Callback
import state.Delta
import state.Wrapper
import render.Context
import render.RenderState
import env.Env
import values.Value
import source.Source
import rows.Row
import rows.Sink
import rows.Source2
import dispatch.Dispatch
import bridge.Error
import bridge.Ref
import bridge.Ref2
import bridge.ProxyErrorLog
import codec.Codec
import registry.Registry
import callbacks.Callback2
import android.util.Log
import android.view.View
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

// 根据实例上的caseId 区分不同职责的事件
class MessageHandler(val caseId : Int, val payload:Any?): Callback<Any>, Handler<Any>, Sink<Any,Any?>, EventSink<Any>, Callback2, Acceptor<Any> {

    /**
     * Context is dropped; only caseId and payload are kept, so the caller's caseId decides every
     * later branch.
     */
    constructor(context: Context?, payload: Any?, caseId: Int) : this(caseId, payload)

    /**
     * Both context and time are discarded, and caseId is fixed at 14, which in onMessage falls to
     * the else branch that reads payload as a Ref.
     */
    constructor(context: Context?, payload: Any?, time: Long) : this(14, payload)

    /**
     * Only payload is kept, with caseId fixed at 13, so handleEvent later reads it as a Value and
     * copies its kind; source, error and cancelled are ignored.
     */
    constructor(context: Context?, source: Source?, payload: Value?, error: IOException?, cancelled: Boolean) : this(13, payload)

    // Callback2
    override fun onRequest(timestamp : Long, request: Request) {
        // Only caseId 16 takes dispatchFirst; every other caseId goes to dispatchSecond, and both
        // need payload to be an Env for its targets.
        if (this.caseId==16){Dispatch.dispatchFirst(timestamp, request, (payload as Env).targets)}
        else{Dispatch.dispatchSecond(timestamp, request, (payload as Env).targets)}
    }
    // Callback
    override  fun onMessage(reply: Any?) {
        // Cases 25 to 28 and 21 are matched explicitly; every other caseId, including 13 and 14
        // from the secondary constructors, uses the else branch.
        when(caseId){
            25->{
                // Case 25 reads payload as Ref2, while the creation-failure cases read it as Ref.
                val identifier = (payload as Ref2).identifier
                if (reply is List<*>) {
                    // A list with more than one entry is read as an error carrying code, message
                    // and details; a list of zero or one entries counts as success and nothing is
                    // reported.
                    if (reply.size > 1) {
                        Registry.removeStrong(Error(reply.get(0) as String, reply.get(1) as String, reply.get(2) as String?))
                        Log.e("PigeonProxyApiRegistrar", "Failed to remove Dart strong reference with identifier: $identifier")
                    }
                } else {
                    // Any reply that is not a list, null included, is treated as a failed channel
                    // connection and reported with the fixed channel-error code.
                    Registry.removeStrong(
                        Error(
                            "channel-error",
                            "Unable to establish connection on channel: 'com.abandoft.pigeon.webview_all_android.PigeonInternalInstanceManager.removeStrongReference'.",
                            ""
                        )
                    )
                    Log.e("PigeonProxyApiRegistrar", "Failed to remove Dart strong reference with identifier: $identifier")
                }
            }
            // Cases 26, 27, 28 and else repeat one shape and differ only in the type name and
            // channel text passed to reportCreationFailure.
            27->{
                val identifier = (payload as Ref).target
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        ProxyErrorLog.reportCreationFailure(
                            Error(reply.get(0) as String, reply.get(1) as String, reply.get(2) as String?),
                            "Certificate",
                            identifier
                        )
                    }
                } else {
                    ProxyErrorLog.reportCreationFailure(
                        "channel-error",
                        "Unable to establish connection on channel: 'com.abandoft.pigeon.webview_all_android.Certificate.pigeon_newInstance'.",
                        "",
                        "Certificate",
                        identifier
                    )
                }
            }
            26->{
                val identifier = (payload as Ref).target
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        ProxyErrorLog.reportCreationFailure(
                            Error(reply.get(0) as String, reply.get(1) as String, reply.get(2) as String?),
                            "AndroidMessage",
                            identifier
                        )
                    }
                } else {
                    ProxyErrorLog.reportCreationFailure(
                        "channel-error",
                        "Unable to establish connection on channel: 'com.abandoft.pigeon.webview_all_android.AndroidMessage.pigeon_newInstance'.",
                        "",
                        "AndroidMessage",
                        identifier
                    )
                }
            }
            28->{
                val identifier = (payload as Ref).target
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        ProxyErrorLog.reportCreationFailure(
                            Error(reply.get(0) as String, reply.get(1) as String, reply.get(2) as String?),
                            "ClientCertRequest",
                            identifier
                        )
                    }
                } else {
                    ProxyErrorLog.reportCreationFailure(
                        "channel-error",
                        "Unable to establish connection on channel: 'com.abandoft.pigeon.webview_all_android.ClientCertRequest.pigeon_newInstance'.",
                        "",
                        "ClientCertRequest",
                        identifier
                    )
                }
            }
            21->{
                var handled : Boolean
                try {
                    // A null reply means the key was not handled; otherwise the reply must be a
                    // JSONObject whose "handled" field is a boolean.
                    handled = if (reply == null) false
                    else ((reply as JSONObject).getBoolean("handled"))
                } catch (e: JSONException) {
                    // getBoolean throws JSONException when the field is missing or not boolean,
                    // and that is mapped to unhandled, so onKeyHandled is still called once. The
                    // payload here is another MessageHandler whose own payload holds the
                    // KeyEventCallback.
                    handled = false
                    Log.e("KeyEventChannel", "Unable to unpack JSON message: $e")
                }
                ((this.payload as MessageHandler).payload as KeyEventCallback).onKeyHandled(handled)
            }
            else ->{
                val identifier = (payload as Ref).target
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        ProxyErrorLog.reportCreationFailure(
                            Error(reply.get(0) as String, reply.get(1) as String, reply.get(2) as String?),
                            "ConsoleMessage",
                            identifier
                        )
                    }
                } else {
                    ProxyErrorLog.reportCreationFailure(
                        "channel-error",
                        "Unable to establish connection on channel: 'com.abandoft.pigeon.webview_all_android.ConsoleMessage.pigeon_newInstance'.",
                        "",
                        "ConsoleMessage",
                        identifier
                    )
                }
            }
        }
    }
    // handler
    override fun isAnyInstance(view:View) :Boolean {
        // Starts false, so an empty class array returns false.
        var result = false
        // payload 是 Class 数组，view 是其中任一类型的实例时返回 true
        val classes = payload as Array<*>
        var i=0
        // The loop stops at the first matching class. With a View subclass as payload[0], one
        // isInstance check settles it and later entries are not cast.
        while((!result)&&(i<classes.size)){
            result=(classes.get(i) as Class<*>).isInstance(view)
            i++
        }
        return result
    }
    //createItems 由 Sink调用
    override fun createItems(position : Int, info: Info,sizes:IntArray):ImmutableList<Row>{
        // Every row gets the same position, info and source and differs only in index and its
        // size.
        val source = payload as Source2
        val builder = ImmutableList.builder<Row>()
        // This builds one Row per index in 0 until length, so sizes needs at least info.length
        // entries. With length 3, rows use sizes[0], sizes[1] and sizes[2].
        for (index in 0 until info.length) {
            // sizes.get throws ArrayIndexOutOfBoundsException when sizes holds fewer than
            // info.length entries.
            builder.add(Row(position, info, index,source,sizes.get(index)))
        }
        return builder.build()
    }

    // EventSink：根据caseId把payload交给监听者或写入状态
    override  fun handleEvent(target: Any?) {
        // Each caseId fixes the types of both target and payload, and a mismatch throws
        // ClassCastException.
        when (this.caseId) {
            5-> {
                ((target as Listener).onPointer(payload as PointerEvent))
            }
            4-> {
                ((target as Listener).onFrame(payload as FrameEvent))
            }
            6-> {
                ((target as Listener).onItem(payload as Item))
            }
            8-> {
                ((target as Listener).onKeyEvent(payload as KeyEvent))
            }
            9-> {
                ((target as Listener).onList(payload as List<Any>))
            }
            7-> {
                ((target as Listener).onFrame(((payload as Wrapper).owner.frameEvent)))
            }
            11-> { // tag
                (target as RenderState).tag=(payload as Tag)
            }
            // The counts are added rather than assigned, so repeated deltas build up totals; two
            // deltas with droppedCount 2 and 3 leave droppedFrames 5 higher.
            12->{ // delta
                (target as RenderState).droppedFrames += (payload as Delta).droppedCount
                // target and payload are already smart-cast by the casts on the line above.
                target.renderedFrames += payload.renderedCount
            }
            13->{ // value
                (target as RenderState).lastKind = (payload as Value).kind
            }
            else->{
                (target as RenderState)
            }
        }
    }

    /**
     * Each packet passed to accept must be a Packet in both branches.
     */
    override fun accept(item: Any) {
        // caseId 1 buffers the packet itself; every other caseId passes it on to payload as a
        // PacketConsumer.
        when (this.caseId) {
            1 ->{
                val buffer = (this.payload as Buffer)
                val packet = (item as Packet)
                // The entry keeps startTime and the encoded duration and items; it is added before
                // the threshold test, so every packet is buffered whether or not it is emitted.
                val entry = Entry(packet.startTime, Codec.encode(packet.duration, packet.items))
                buffer.entries.add(entry)
                // threshold is read from the buffer on every packet, so a change takes effect on
                // the next accept.
                val threshold = buffer.threshold
                // 未设置阈值或packet的结束时间不早于阈值时emit数据
                if (threshold == -9223372036854775807L || packet.endTime >= threshold) {
                    // With a threshold of 1000, a packet ending at 1000 or later is emitted and
                    // one ending at 999 is only buffered.
                    buffer.emit (entry)
                }
            }
            else ->{
                (this.payload as PacketConsumer).accept(item as Packet)
            }
        }
    }

}
