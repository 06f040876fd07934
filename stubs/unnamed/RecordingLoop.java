/*
 * Stand-in for expo-audio's per-buffer coroutine: delivers one buffer, with its sample rate,
 * channels and timestamp, to the stream's listener.
 */
package unnamed;

import expo.modules.audio.AudioStream;
import expo.modules.kotlin.jni.NativeArrayBuffer;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Delivers one captured buffer to the stream's listener, skipping it when none is set; invoke
 * copies the lambda onto the given continuation and runs its body once, without suspending.
 */
public final class RecordingLoop extends SuspendLambda implements Function2<Object, Object, Object> {
    private final AudioStream stream;
    private final NativeArrayBuffer buffer;
    private final int sampleRate;
    private final int channels;
    private final double timestamp;

    public RecordingLoop(AudioStream stream, NativeArrayBuffer buffer, int sampleRate, int channels, double timestamp, Continuation completion) {
        super(2, completion);
        this.stream = stream;
        this.buffer = buffer;
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.timestamp = timestamp;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new RecordingLoop(stream, buffer, sampleRate, channels, timestamp, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((RecordingLoop) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        AudioStream.Listener listener = stream.listener;
        if (listener != null) {
            listener.onBuffer(buffer, sampleRate, channels, timestamp);
        }
        return Unit.INSTANCE;
    }
}
