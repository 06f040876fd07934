/*
 * Runs one of six module jobs as a coroutine body, chosen by variant: 0 sends a recording status
 * event, 1 reads audio in a loop and hands out each chunk, 2 digests a string, 3 writes file
 * content, 4 extracts image colors into a promise, and any other value calls a function and then
 * releases a handle. The four shared fields hold that job's arguments, and their types depend on
 * the variant. invoke calls create to get a fresh copy bound to the caller's continuation, then
 * starts that copy's invokeSuspend.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioRecord;
import android.net.Uri;
import android.util.Base64;

import com.caverock.androidsvg.SVG;
import com.reactnativeimagecolors.Config;

import expo.modules.audio.AudioRecorder;
import expo.modules.audio.AudioStream;
import expo.modules.crypto.CryptoModule;
import expo.modules.crypto.DigestOptions;
import expo.modules.filesystem.FileSystemFile;
import expo.modules.filesystem.WriteOptions;
import expo.modules.kotlin.jni.NativeArrayBuffer;
import expo.modules.kotlin.types.Either;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URLConnection;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class ModuleCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Values 0 to 4 pick their own branches; any other value takes the default branch, which create
    * rebuilds with variant 5.
    */
   public final int variant;
   /**
    * Not final because variant 1 stores the coroutine scope here in create, after construction.
    */
   public Object target;
   public final Object firstArg;
   public final Object secondArg;
   public final Object thirdArg;

   public ModuleCoroutine(Object target, Object firstArg, Object secondArg, Object thirdArg, Continuation completion, int variant) {
      super(2, completion);
      this.variant = variant;
      this.target = target;
      this.firstArg = firstArg;
      this.secondArg = secondArg;
      this.thirdArg = thirdArg;
   }

   /**
    * Used only for variant 1; target stays null until create stores the scope in it.
    */
   public ModuleCoroutine(BufferConfig config, AudioStream stream, AudioRecord record, Continuation completion) {
      super(2, completion);
      this.variant = 1;
      this.firstArg = config;
      this.secondArg = stream;
      this.thirdArg = record;
   }

   /**
    * The third parameter goes to thirdArg and the fourth to secondArg, so variants 2 and 4 pass
    * their string before the other argument.
    */
   public ModuleCoroutine(Object target, Object firstArg, String thirdArg, Object secondArg, Continuation completion, int variant) {
      super(2, completion);
      this.variant = variant;
      this.target = target;
      this.firstArg = firstArg;
      this.thirdArg = thirdArg;
      this.secondArg = secondArg;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // Each branch casts the stored fields to the types its variant expects, so a field of the
      // wrong type fails here with ClassCastException.
      int variant = this.variant;
      Object thirdArg = this.thirdArg;
      Object secondArg = this.secondArg;
      Object firstArg = this.firstArg;
      ModuleCoroutine coroutine;
      switch(variant) {
      case 0:
         coroutine = new ModuleCoroutine((AudioRecorder)this.target, (RecordingState)firstArg, (ErrorInfo)secondArg, (String)thirdArg, completion, 0);
         break;
      case 1:
         coroutine = new ModuleCoroutine((BufferConfig)firstArg, (AudioStream)secondArg, (AudioRecord)thirdArg, completion);
         // Only variant 1 keeps the value passed in, because its loop checks that scope's Job on
         // every pass.
         coroutine.target = value;
         return coroutine;
      case 2:
         coroutine = new ModuleCoroutine((CryptoModule)this.target, (DigestInput)firstArg, (String)thirdArg, (DigestOptions)secondArg, completion, 2);
         break;
      case 3:
         coroutine = new ModuleCoroutine((FileContentWriter)this.target, (FileSystemFile)firstArg, (Either)secondArg, (WriteOptions)thirdArg, completion, 3);
         break;
      case 4:
         coroutine = new ModuleCoroutine((ColorExtractor)this.target, (Config)firstArg, (String)thirdArg, (PendingResult)secondArg, completion, 4);
         break;
      default:
         coroutine = new ModuleCoroutine((Function2)this.target, (Argument)firstArg, (Argument)secondArg, (Releasable)thirdArg, completion, 5);
      }

      return coroutine;
   }

   @Override
   public final Object invoke(Object scopeArg, Object completionArg) {
      // Every branch does the same thing: it builds a copy bound to the given completion and runs
      // its body, with Unit as the resumed result.
      int variant = this.variant;
      CoroutineScope scope = (CoroutineScope)scopeArg;
      Continuation completion = (Continuation)completionArg;
      Object outcome;
      switch(variant) {
      case 0:
         outcome = ((ModuleCoroutine)this.create(scope, completion)).invokeSuspend(Unit.INSTANCE);
         break;
      case 1:
         outcome = ((ModuleCoroutine)this.create(scope, completion)).invokeSuspend(Unit.INSTANCE);
         break;
      case 2:
         outcome = ((ModuleCoroutine)this.create(scope, completion)).invokeSuspend(Unit.INSTANCE);
         break;
      case 3:
         outcome = ((ModuleCoroutine)this.create(scope, completion)).invokeSuspend(Unit.INSTANCE);
         break;
      case 4:
         outcome = ((ModuleCoroutine)this.create(scope, completion)).invokeSuspend(Unit.INSTANCE);
         break;
      default:
         outcome = ((ModuleCoroutine)this.create(scope, completion)).invokeSuspend(Unit.INSTANCE);
      }

      return outcome;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      switch(this.variant) {
      case 0: {
         // Rethrows if the resumed result holds a failure, and does the same in every other
         // branch.
         ResultKt.throwOnFailure(result);
         AudioRecorder recorder = (AudioRecorder)this.target;
         String id = recorder.id;
         Pair idPair = new Pair<>("id", id);
         Boolean finished = Boolean.TRUE;
         Pair finishedPair = new Pair<>("isFinished", finished);
         RecordingState state = (RecordingState)this.firstArg;
         Boolean hasError = state.value;
         Pair hasErrorPair = new Pair<>("hasError", hasError);
         Object error = ((ErrorInfo)this.secondArg).value;
         Pair errorPair = new Pair<>("error", error);
         String url;
         // The url is reported only when hasError is false, so a failed recording sends url null.
         if(state.value) {
            url = null;
         } else {
            url = (String)this.thirdArg;
         }

         recorder.sendEvent("recordingStatusUpdate", MapsKt.mapOf(idPair, finishedPair, hasErrorPair, errorPair, new Pair<>("url", url)));
         return Unit.INSTANCE;
      }
      case 1: {
         CoroutineScope scope = (CoroutineScope)this.target;
         ResultKt.throwOnFailure(result);
         // The buffer size is read once, while channel count and sample rate are read again on
         // each pass.
         int bufferSize = ((BufferConfig)this.firstArg).bufferSize;
         // Keeps reading until the scope's job is no longer active or stream.isRecording is false.
         // A missing job counts as active.
         while(true) {
            Job job = (Job)scope.getCoroutineContext().get(Job.Key);
            if(job != null ? job.isActive() : true) {
               AudioStream stream = (AudioStream)this.secondArg;
               if(stream.isRecording) {
                  AudioRecord record = (AudioRecord)this.thirdArg;
                  BufferConfig config = (BufferConfig)this.firstArg;
                  int channelCount = config.channelCount;
                  int sampleRate = config.sampleRate;
                  // A new direct buffer is made on each pass; the slice handed on shares its
                  // memory, so reusing one buffer would overwrite data still held by the launched
                  // job.
                  ByteBuffer buffer = ByteBuffer.allocateDirect(bufferSize).order(ByteOrder.nativeOrder());
                  // Returns the number of bytes read or a negative error code; zero or less skips
                  // straight to the next pass.
                  int read = record.read(buffer, bufferSize, 0);
                  if(read > 0) {
                     ((Buffer)buffer).limit(read);
                     // With the limit set to the bytes read, the slice covers only real samples,
                     // for example 1000 bytes out of a 4096-byte buffer.
                     ByteBuffer slice = buffer.slice();
                     // The samples are copied to a heap array for the callback, which is invoked
                     // while holding stream.callbackLock.
                     byte[] samples = new byte[read];
                     // The copy is made from a duplicate, so moving its position does not change
                     // the slice that is passed on afterwards.
                     ByteBuffer copy = slice.duplicate();
                     ((Buffer)copy).position(0);
                     copy.get(samples);
                     // The callback field is read and invoked while holding the lock, so any other
                     // code that holds the same lock cannot run in the middle of this call.
                     synchronized(stream.callbackLock) {
                        AudioCallback callback = stream.audioCallback;
                        if(callback != null) {
                           callback.onSamples(samples);
                        }
                     }

                     NativeArrayBuffer nativeBuffer = new NativeArrayBuffer(slice);
                     // Nanoseconds since stream.startTime are converted to seconds, e.g.
                     // 2,500,000,000 ns gives 2.5.
                     double timestamp = (System.nanoTime() - stream.startTime) / 1E09;
                     Recording recording = stream.getRecording();
                     // Without a recording or a recording scope, the chunk goes only to the
                     // callback and is then dropped.
                     if(recording != null) {
                        CoroutineScope launchScope = recording.scope;
                        if(launchScope != null) {
                           BuildersKt.launch(launchScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RecordingLoop(stream, nativeBuffer, sampleRate, channelCount, timestamp, null));
                        }
                     }
                  }
                  // Goes back to check the job and the recording flag again; the loop ends only
                  // when one of them fails.
                  continue;
               }
            }
            return Unit.INSTANCE;
         }
      }
      case 2:
         ResultKt.throwOnFailure(result);
         // The string argument is stored in thirdArg but is passed as the middle argument here.
         return ((CryptoModule)this.target).digestString((DigestInput)this.firstArg, (String)this.thirdArg, (DigestOptions)this.secondArg);
      case 3:
         ResultKt.throwOnFailure(result);
         // Blocks this coroutine until the write finishes, then completes with Unit.
         FileContentWriter.write((FileContentWriter)this.target, (FileSystemFile)this.firstArg, (Either)this.secondArg, (WriteOptions)this.thirdArg);
         return Unit.INSTANCE;
      case 4: {
         // Every outcome of this branch is reported through the promise, and the coroutine itself
         // returns Unit.
         PendingResult promise = (PendingResult)this.secondArg;
         Config config = (Config)this.firstArg;
         String source = (String)this.thirdArg;
         ColorExtractor extractor = (ColorExtractor)this.target;
         ResultKt.throwOnFailure(result);

         try {
            String fallback = ColorExtractor.toColorString(extractor, config.getFallback());
            // The fallback is parsed first, so a fallback string that cannot be parsed throws and
            // the outer catch rejects the promise before any image is loaded.
            int fallbackColor = Color.parseColor(fallback);
            Context context = extractor.getAppContext().reactContextHolder.get();
            // Zero means no drawable with that name was found in the app package, so no resource
            // bitmap is decoded.
            int identifier = 0;
            if(context != null) {
               Resources resources = context.getResources();
               if(resources != null) {
                  identifier = resources.getIdentifier(source, "drawable", context.getPackageName());
               }
            }

            Bitmap bitmap = null;
            if(context != null && identifier != 0) {
               bitmap = BitmapFactory.decodeResource(context.getResources(), identifier);
            }

            // The source checks run in sequence and are not exclusive; whichever later branch
            // matches replaces the bitmap from an earlier one.
            if(StringsKt.startsWith(source, "data:image", false)) {
               // The base64 payload is the text after the first comma; a source with no comma
               // fails on get(1), and the outer catch rejects the promise.
               byte[] bytes = Base64.decode(StringsKt.split(source, new String[]{","}, false, 0).get(1), Base64.DEFAULT);
               if(StringsKt.startsWith(source, "data:image/svg", false)) {
                  String svg = new String(Objects.requireNonNull(bytes), Charsets.UTF_8);
                  SVG document = SVG.getFromInputStream(new ByteArrayInputStream(svg.getBytes()));
                  // A size that is zero or less falls back to 200, so an SVG without a usable size
                  // renders at 200x200.
                  int width = document.getDocumentWidth() > 0.0F ? (int)document.getDocumentWidth() : 200;
                  int height = document.getDocumentHeight() > 0.0F ? (int)document.getDocumentHeight() : 200;
                  Bitmap svgBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                  document.renderToCanvas(new Canvas(svgBitmap));
                  bitmap = svgBitmap;
               } else {
                  bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
               }
            }

            // The stream stays null when there is no context or content resolver.
            if(StringsKt.startsWith(source, "content", false)) {
               Uri contentUri = Uri.parse(source);
               InputStream stream = null;
               ContentResolver contentResolver;
               if(context != null && (contentResolver = context.getContentResolver()) != null) {
                  stream = contentResolver.openInputStream(contentUri);
               }

               bitmap = BitmapFactory.decodeStream(stream);
               if(stream != null) {
                  stream.close();
               }
            }

            if(StringsKt.startsWith(source, "file://", false) || StringsKt.startsWith(source, "/", false)) {
               String path;
               if(StringsKt.startsWith(source, "file://", false)) {
                  path = Uri.parse(source).getPath();
               } else {
                  path = source;
               }

               bitmap = BitmapFactory.decodeFile(path);
            }

            // This prefix also matches https sources.
            if(StringsKt.startsWith(source, "http", false)) {
               URLConnection connection = new URI(source).toURL().openConnection();
               if(config.getHeaders() != null) {
                  for(Map.Entry<String, String> entry : config.getHeaders().entrySet()) {
                     // The headers must be set before getInputStream opens the connection.
                     connection.setRequestProperty(entry.getKey(), entry.getValue());
                  }
               }

               InputStream inputStream = connection.getInputStream();
               Bitmap downloaded = BitmapFactory.decodeStream(inputStream);
               inputStream.close();
               bitmap = downloaded;
            }

            // A source that matched no branch, or whose data could not be decoded, ends here and
            // the promise is rejected.
            if(bitmap == null) {
               throw new Exception("Failed to get image");
            }

            PaletteBuilder builder = new PaletteBuilder(bitmap);
            Map map = new LinkedHashMap<>();
            // The average color is computed outside the inner try, so a failure here rejects the
            // promise instead of using the fallbacks.
            map.put("average", ColorExtractor.toHex(extractor, ColorExtractor.averageColor(extractor, bitmap, config.getPixelSpacing())));
            map.put("platform", "android");

            // Palette extraction may fail; the raw fallback color is reported then.
            try {
               ColorPalette palette = builder.generate();
               ColorSwatch dominant = palette.dominantSwatch;
               // The dominant swatch can be null; in that case the parsed fallback color is
               // reported.
               map.put("dominant", ColorExtractor.toHex(extractor, dominant != null ? dominant.rgb : fallbackColor));
               map.put("vibrant", ColorExtractor.toHex(extractor, palette.colorFor(PaletteTarget.VIBRANT, fallbackColor)));
               map.put("darkVibrant", ColorExtractor.toHex(extractor, palette.colorFor(PaletteTarget.DARK_VIBRANT, fallbackColor)));
               map.put("lightVibrant", ColorExtractor.toHex(extractor, palette.colorFor(PaletteTarget.LIGHT_VIBRANT, fallbackColor)));
               map.put("muted", ColorExtractor.toHex(extractor, palette.colorFor(PaletteTarget.MUTED, fallbackColor)));
               map.put("darkMuted", ColorExtractor.toHex(extractor, palette.colorFor(PaletteTarget.DARK_MUTED, fallbackColor)));
               map.put("lightMuted", ColorExtractor.toHex(extractor, palette.colorFor(PaletteTarget.LIGHT_MUTED, fallbackColor)));
               promise.resolve(map);
            } catch (Exception paletteError) {
               // This path stores the fallback string exactly as ColorExtractor.toColorString
               // returned it, not passed through toHex.
               map.put("dominant", fallback);
               map.put("vibrant", fallback);
               map.put("darkVibrant", fallback);
               map.put("lightVibrant", fallback);
               map.put("muted", fallback);
               map.put("darkMuted", fallback);
               map.put("lightMuted", fallback);
               promise.resolve(map);
            }
         } catch (MalformedURLException urlError) {
            Exception error = new Exception("Invalid URL");
            promise.reject("[ImageColors]", error.getMessage(), error);
         } catch (Exception error) {
            promise.reject("[ImageColors]", error.getMessage(), error);
         }

         return Unit.INSTANCE;
      }
      default: {
         // The handle is read before the call so that finally can release it whether the function
         // returns or throws.
         Releasable handle = (Releasable)this.thirdArg;
         ResultKt.throwOnFailure(result);

         try {
            ((Function2)this.target).invoke((Argument)this.firstArg, (Argument)this.secondArg);
         } finally {
            // The release also runs when the function throws; the exception then propagates after
            // the handle is released.
            handle.release();
         }

         return Unit.INSTANCE;
      }
      }
   }
}
