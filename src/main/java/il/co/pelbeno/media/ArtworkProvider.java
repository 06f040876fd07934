/*
 * Content provider that serves cached remote images through openFile and answers every other
 * operation with an empty result. openFile decodes the URL from the last path segment and rejects
 * hosts outside ALLOWED_HOSTS. It names the cache file after the SHA-1 of the URL, downloads into
 * a temporary file when that entry is missing or empty, renames it into place and returns a
 * read-only descriptor. Any failure reaches the caller as the thrown exception itself.
 */
package il.co.pelbeno.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Base64;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.text.Charsets;

/**
 * Serves remote artwork behind an opaque content URI. The last path segment is a base64 encoded
 * URL; it is decoded, checked against the allowed hosts, downloaded once and served from the cache.
 */
public final class ArtworkProvider extends ContentProvider {
    /**
     * Each entry admits the host itself and any subdomain of it, as checked in openFile.
     */
    public static final List<String> ALLOWED_HOSTS = CollectionsKt.listOf(new String[]{"app.example", "ytimg.com", "ggpht.com", "googleusercontent.com"});

    @Override
    public final boolean onCreate() {
        return true;
    }

    @Override
    public final ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try {
            Context context = this.getContext();
            if (context == null) throw new FileNotFoundException("no context");
            String url;
            try {
                String lastSegment = uri.getLastPathSegment();
                // The flags select URL-safe base64 without padding or line wraps. Any decode
                // failure becomes null and is reported as "bad uri".
                url = lastSegment != null ? new String(Base64.decode(lastSegment, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP), Charsets.UTF_8) : null;
            } catch (Throwable ignored) {
                url = null;
            }
            if (url == null) throw new FileNotFoundException("bad uri");
            String host = Uri.parse(url).getHost();
            if (host == null) throw new FileNotFoundException("bad url");
            boolean allowed = false;
            for (String allowedHost : ArtworkProvider.ALLOWED_HOSTS) {
                // The leading dot stops suffix-only matches: "i.ytimg.com" passes through
                // ".ytimg.com", while "notytimg.com" matches neither test.
                if (host.equals(allowedHost) || host.endsWith("." + allowedHost)) {
                    allowed = true;
                    break;
                }
            }
            if (!allowed) throw new FileNotFoundException("host");
            File dir = new File(context.getCacheDir(), "art");
            dir.mkdirs();
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(url.getBytes(Charsets.UTF_8));
            // Each byte prints as two lowercase hex digits (a byte of -1 prints as "ff"), and a
            // limit of -1 disables truncation, so the name is always 40 characters.
            String key = ArraysKt.joinToString(digest, "", "", "", -1, "...", b -> String.format("%02x", b));
            File target = new File(dir, key);
            // An empty file counts as absent, so a zero-length cache entry is downloaded again.
            if (!target.exists() || target.length() == 0L) {
                // The thread id in the name keeps threads downloading the same URL from writing
                // into one temporary file.
                File tmp = new File(dir, target.getName() + "." + Thread.currentThread().getId() + ".tmp");
                URLConnection urlConnection = new URL(url).openConnection();
                // A URL whose connection is not HTTP or HTTPS fails this cast, and the
                // ClassCastException propagates.
                HttpURLConnection http = (HttpURLConnection) urlConnection;
                try {
                    http.setConnectTimeout(6000);
                    http.setReadTimeout(10000);
                    http.setRequestProperty("User-Agent", "ExampleApp-Android");
                    int responseCode = http.getResponseCode();
                    // Only 2xx statuses are accepted; a 304 or a 404, for example, throws
                    // FileNotFoundException naming the code.
                    if (responseCode < 200 || responseCode >= 300) {
                        throw new FileNotFoundException("http " + http.getResponseCode());
                    }
                    InputStream input = http.getInputStream();
                    try {
                        FileOutputStream output = new FileOutputStream(tmp);
                        try {
                            ByteStreamsKt.copyTo(input, output, 8192);
                        }
                        catch (Throwable inner) {
                            // closeFinally closes the stream and attaches any close failure to the
                            // original exception before it is rethrown.
                            CloseableKt.closeFinally(output, inner);
                            throw inner;
                        }
                        output.close();
                    }
                    catch (Throwable inner) {
                        CloseableKt.closeFinally(input, inner);
                        throw inner;
                    }
                    input.close();
                    // A failed rename is tolerated when the target exists, for example when
                    // another thread finished the same download first.
                    if (!tmp.renameTo(target) && !target.exists()) {
                        throw new FileNotFoundException("rename");
                    }
                }
                finally {
                    http.disconnect();
                    // Deleting the temporary file does nothing after a successful rename and
                    // removes partial data after a failure.
                    tmp.delete();
                }
            }
            // The descriptor is read-only whatever mode the caller asked for.
            return ParcelFileDescriptor.open(target, ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (Throwable e) {
            // sneakyThrow rethrows the original exception unchanged, checked or not, so no wrapper
            // is added.
            throw sneakyThrow(e);
        }
    }

    @Override
    public final String getType(Uri uri) {
        // Every URI reports the generic image type, without inspecting the file.
        return "image/*";
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    // Rethrows checked exceptions from openFile without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable is thrown as is.
        throw (T) thrown;
    }
}
