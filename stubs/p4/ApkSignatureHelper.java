// Stand-in for p4.ApkSignatureHelper (the app's APK-Signing-Block ID-value reader; package name as the code imports it).
package p4;

import android.content.Context;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Reads the text ID-value pair (e.g. "variant=a&subvariant=b") that packaging writes into the APK
 * Signing Block of the app's own apk. The signature pairs are binary, so the first pair whose
 * value is printable text is the one. Returns "" when there is none or the apk cannot be read.
 */
public final class ApkSignatureHelper {
  private static final int EOCD_SIZE = 22;
  private static final int EOCD_MAGIC = 0x06054b50;
  private static final String BLOCK_MAGIC = "APK Sig Block 42";

  private ApkSignatureHelper() {
  }

  public static String readIdValue(Context context) {
    try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
      // End of central directory: the last record, followed by a comment of up to 64 KiB.
      int tailSize = (int) Math.min(apk.length(), EOCD_SIZE + 0xffff);
      ByteBuffer tail = read(apk, apk.length() - tailSize, tailSize);
      int eocd = -1;
      for (int i = tailSize - EOCD_SIZE; i >= 0; i--) {
        if (tail.getInt(i) == EOCD_MAGIC && (tail.getShort(i + 20) & 0xffff) == tailSize - EOCD_SIZE - i) {
          eocd = i;
          break;
        }
      }
      if (eocd < 0) {
        return "";
      }
      long cdOffset = tail.getInt(eocd + 16) & 0xffffffffL;
      // Block footer: size (8 bytes) and magic (16 bytes) right before the central directory.
      if (cdOffset < 24) {
        return "";
      }
      ByteBuffer footer = read(apk, cdOffset - 24, 24);
      byte[] magic = new byte[16];
      footer.position(8);
      footer.get(magic);
      if (!BLOCK_MAGIC.equals(new String(magic, StandardCharsets.US_ASCII))) {
        return "";
      }
      long blockSize = footer.getLong(0);
      if (blockSize < 24 || blockSize > cdOffset - 8 || blockSize > Integer.MAX_VALUE) {
        return "";
      }
      // The pairs sit between the leading size field and the footer: length (8), id (4), value.
      ByteBuffer pairs = read(apk, cdOffset - blockSize, (int) blockSize - 24);
      while (pairs.remaining() >= 12) {
        long length = pairs.getLong();
        if (length < 4 || length > pairs.remaining()) {
          return "";
        }
        pairs.getInt();
        byte[] value = new byte[(int) length - 4];
        pairs.get(value);
        if (isPrintable(value)) {
          return new String(value, StandardCharsets.UTF_8);
        }
      }
      return "";
    } catch (Exception e) {
      return "";
    }
  }

  private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws java.io.IOException {
    byte[] bytes = new byte[size];
    file.seek(offset);
    file.readFully(bytes);
    return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
  }

  private static boolean isPrintable(byte[] value) {
    if (value.length == 0) {
      return false;
    }
    for (byte b : value) {
      if (b < 0x20 || b > 0x7e) {
        return false;
      }
    }
    return true;
  }
}
