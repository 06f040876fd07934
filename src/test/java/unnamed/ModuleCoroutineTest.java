/*
 * Robolectric tests run ModuleCoroutine bodies to completion with runBlocking and check their
 * effects. The last constructor argument picks the body: 0 sends a recorder status, 2 hashes a
 * string, 3 writes to a file, 4 extracts image colours into a pending result, and 5 calls a
 * two-argument function and then releases a handle. The audio stream case uses a shorter
 * constructor and stops through the stream's own recording flag. The colour test feeds one Base64
 * PNG through a data URI, an SVG data URI, a file and a local HTTP server, and checks that each
 * gives the same palette.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.media.AudioRecord;
import android.util.Base64;

import com.reactnativeimagecolors.Config;
import com.sun.net.httpserver.HttpServer;

import expo.modules.audio.AudioRecorder;
import expo.modules.audio.AudioStream;
import expo.modules.crypto.CryptoModule;
import expo.modules.crypto.DigestOptions;
import expo.modules.filesystem.FileSystemFile;
import expo.modules.filesystem.WriteOptions;
import expo.modules.kotlin.AppContext;
import expo.modules.kotlin.types.Either;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

@RunWith(RobolectricTestRunner.class)
public class ModuleCoroutineTest {
    /**
     * The same image bytes serve every colour source below, either as Base64 text or decoded.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR42mM4YWQERAwQCgAjNgSxrn25vAAAAABJRU5ErkJggg==";

    private static Object run(ModuleCoroutine coroutine) throws Exception {
        // runBlocking with an empty context runs the body on the test thread and returns its final
        // value.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, coroutine);
    }

    private static String colors(String source, String fallback, Map<String, String> headers) throws Exception {
        PendingResult promise = new PendingResult();
        AppContext context = new AppContext(RuntimeEnvironment.getApplication());
        run(new ModuleCoroutine(new ColorExtractor(context), new Config(fallback, headers, 1), source, promise, null, 4));
        // A resolved promise yields its value; a rejection yields the code and message joined by a
        // space, which the failure asserts compare.
        return String.valueOf(promise.value != null ? promise.value : promise.code + " " + promise.message);
    }

    private static String palette(String average, String colour) {
        // Only average, dominant and vibrant vary; the other five slots always expect #112233.
        return "{average=" + average + ", platform=android, dominant=" + colour + ", vibrant=" + colour
                + ", darkVibrant=#112233, lightVibrant=#112233, muted=#112233, darkMuted=#112233, lightMuted=#112233}";
    }

    @Test
    public void recorderSendsStatusWithUrlOnlyWithoutError() throws Exception {
        AudioRecorder recorder = new AudioRecorder("r1");
        RecordingState state = new RecordingState();
        ErrorInfo error = new ErrorInfo();
        // With no error message set, the status carries the url and hasError is false.
        run(new ModuleCoroutine(recorder, state, error, "a.m4a", null, 0));
        state.value = true;
        error.value = "disk full";
        // With an error message set, the event carries hasError true and the message, and url
        // becomes null.
        run(new ModuleCoroutine(recorder, state, error, "a.m4a", null, 0));
        assertEquals("[(recordingStatusUpdate, {id=r1, isFinished=true, hasError=false, error=null, url=a.m4a}), "
                + "(recordingStatusUpdate, {id=r1, isFinished=true, hasError=true, error=disk full, url=null})]", recorder.sent.toString());
    }

    @Test
    public void streamHandsOnEachNonEmptyReadUntilTurnedOff() throws Exception {
        // Reads return 0, 3, then 2 bytes, each byte being read number times 10 plus its index;
        // the empty first read must not be passed on, and the fourth size is never reached.
        int[] sizes = {0, 3, 2, 4}, reads = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInDirectBuffer(ByteBuffer buffer, int size, boolean blocking) {
                int n = reads[0]++;
                for (int i = 0; i < sizes[n]; i++) {
                    buffer.put(i, (byte) (n * 10 + i));
                }
                return sizes[n];
            }
        });
        AudioStream stream = new AudioStream();
        stream.isRecording = true;
        stream.startTime = System.nanoTime();
        stream.recording = new Recording(CoroutineScopeKt.CoroutineScope(Dispatchers.getUnconfined()));
        List<byte[]> samples = new ArrayList<>(), handed = new ArrayList<>();
        // The callback sets isRecording false once it holds two samples, which ends the read loop
        // after the 2-byte read.
        stream.audioCallback = bytes -> stream.isRecording = samples.add(bytes) && samples.size() < 2;
        stream.listener = (buffer, rate, channels, timestamp) -> {
            // Copying through a duplicate leaves the buffer's position untouched for anyone
            // reading after the listener.
            byte[] bytes = new byte[buffer.toDirectBuffer().remaining()];
            buffer.toDirectBuffer().duplicate().get(bytes);
            // A chunk is recorded only if it arrives at 16000 Hz, mono, with a timestamp from 0 to
            // below 60.
            if (rate == 16000 && channels == 1 && timestamp >= 0 && timestamp < 60) {
                handed.add(bytes);
            }
        };
        run(new ModuleCoroutine(new BufferConfig(64, 1, 16000), stream, new AudioRecord(1, 16000, 16, 2, 64), null));
        assertArrayEquals(new byte[][] {{10, 11, 12}, {20, 21}}, samples.toArray());
        // Each non-empty read reaches both the callback and the listener with the same bytes.
        assertArrayEquals(samples.toArray(), handed.toArray());
    }

    @Test
    public void digestsStringInHexAndBase64() throws Exception {
        CryptoModule crypto = new CryptoModule();
        // This is the standard hex MD5 of "abc"; the next line expects the same 16 bytes in
        // Base64.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", run(new ModuleCoroutine(crypto, DigestInput.MD5, "abc", new DigestOptions(DigestEncoding.HEX), null, 2)));
        assertEquals("kAFQmDzST7DWlj99KOF/cg==", run(new ModuleCoroutine(crypto, DigestInput.MD5, "abc", new DigestOptions(DigestEncoding.BASE64), null, 2)));
    }

    @Test
    public void writesStringAndBytesToFile() throws Exception {
        File file = File.createTempFile("write", ".txt");
        FileSystemFile target = new FileSystemFile(file);
        FileContentWriter writer = new FileContentWriter();
        // The é checks that the text is written as UTF-8 and not one byte per char.
        run(new ModuleCoroutine(writer, target, new Either<>("héllo"), new WriteOptions("utf8"), null, 3));
        assertEquals("héllo", Files.readString(file.toPath()));
        run(new ModuleCoroutine(writer, target, new Either<>(new byte[] {4, 5}), null, null, 3));
        // After the second write the file holds exactly two bytes, so the write replaces the text
        // rather than appending.
        assertArrayEquals(new byte[] {4, 5}, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void colorsOfEverySourceOrFallbackOrRejection() throws Exception {
        String red = palette("#C83232", "#C83232");
        // A resource name gives a white average while the other slots fall back; the fallback
        // "#123" appears expanded to #112233.
        assertEquals(palette("#FFFFFF", "#112233"), colors("notification_icon", "#123", null));
        assertEquals(red, colors("data:image/png;base64," + PNG, "#123", null));
        String svg = "<svg width='2' height='2'><image width='2' height='2' href='data:image/png;base64," + PNG + "'/></svg>";
        assertEquals(red, colors("data:image/svg+xml;base64," + Base64.encodeToString(svg.getBytes(), 0), "#123", null));
        File file = File.createTempFile("image", ".png");
        Files.write(file.toPath(), Base64.decode(PNG, 0));
        assertEquals(red, colors(file.getPath(), "#123", null));
        String[] auth = {null};
        // Port 0 picks a free port; the handler keeps the Authorization header so the test can
        // check that Config headers are sent.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            auth[0] = exchange.getRequestHeaders().getFirst("Authorization");
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(Base64.decode(PNG, 0));
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/a.png";
        assertEquals(red, colors(url, "#123", Map.of("Authorization", "Bearer t")));
        server.stop(0);
        assertEquals("Bearer t", auth[0]);
        // Three rejections: an unparseable fallback, an unknown resource name, and an unsupported
        // URL scheme.
        assertEquals("[ImageColors] Unknown color", colors("notification_icon", "nope", null));
        assertEquals("[ImageColors] Failed to get image", colors("missing_image", "#123", null));
        assertEquals("[ImageColors] Invalid URL", colors("httpx://host/a.png", "#123", null));
    }

    @Test
    public void defaultVariantReleasesEvenWhenFunctionThrows() throws Exception {
        Argument first = new Argument(), second = new Argument();
        List<Object> seen = new ArrayList<>();
        Releasable handle = () -> seen.add("released");
        // The function returns Unit only when both arguments were recorded.
        Function2<Object, Object, Object> record = (x, y) -> seen.add(x) && seen.add(y) ? Unit.INSTANCE : null;
        run(new ModuleCoroutine(record, first, second, handle, null, 5));
        Function2<Object, Object, Object> fail = (x, y) -> {
            throw new IllegalStateException();
        };
        // The function's exception reaches the caller, yet the handle is still released, giving
        // the second "released".
        assertThrows(IllegalStateException.class, () -> run(new ModuleCoroutine(fail, first, second, handle, null, 5)));
        assertEquals(List.of(first, second, "released", "released"), seen);
    }
}
