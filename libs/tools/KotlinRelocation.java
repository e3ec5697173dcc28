import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;

/**
 * Build step of libs/ (run after maven-shade): finishes the relocation of the Kotlin libraries for Kotlin callers.
 * 0. Shade leaves the JVM descriptors inside @kotlin.Metadata (d2) unrelocated, e.g. "()Lokio/ByteString;" for
 *    Message.unknownFields, so Kotlin misses the accessors' JVM names and calls getUnknownFields(), which does not
 *    exist. In every relocated class, descriptors of relocated classes get their shadow/ names.
 * 1. Shade moves the classes (com.squareup.wire -> shadow.com.squareup.wire, ...) but leaves the packages named in
 *    META-INF/*.kotlin_module as they were, so Kotlin finds no top-level function of those libraries
 *    (wire's internal.missingRequiredFields, ...). Each package that was relocated gets its shadow. name there.
 * 2. Kotlin messages in the app call Internal.missingRequiredFields(...) as Java code does; Kotlin hides the
 *    multifile facade Internal, so its @kotlin.Metadata is dropped and Kotlin sees the Java class.
 * Usage: java KotlinRelocation.java JAR
 */
public class KotlinRelocation {
  static final Set<String> JAVA_VIEW = Set.of("shadow/com/squareup/wire/internal/Internal.class");

  public static void main(String[] args) throws Exception {
    Path jar = Paths.get(args[0]);
    Path tmp = jar.resolveSibling(jar.getFileName() + ".tmp");
    Set<String> relocated = new HashSet<>(), relocatedPackages = new HashSet<>();
    try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        String n = e.getName();
        if (n.startsWith("shadow/") && n.endsWith(".class")) {
          relocated.add(n.substring(7, n.length() - 6));
          relocatedPackages.add(n.substring(7, n.lastIndexOf('/')).replace('/', '.'));
        }
      }
    }
    int changed = 0;
    try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar));
         ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        byte[] b = in.readAllBytes();
        if (JAVA_VIEW.contains(e.getName())) { b = dropKotlinMetadata(b); changed++; }
        else if (e.getName().startsWith("META-INF/") && e.getName().endsWith(".kotlin_module")) {
          b = relocateModule(b, relocatedPackages);
        }
        if (e.getName().startsWith("shadow/") && e.getName().endsWith(".class")) b = relocateMetadata(b, relocated);
        ZipEntry n = new ZipEntry(e.getName());
        n.setTime(e.getTime());
        out.putNextEntry(n);
        out.write(b);
        out.closeEntry();
      }
    }
    if (changed != JAVA_VIEW.size()) throw new IllegalStateException("expected entries not found in " + jar);
    Files.move(tmp, jar, StandardCopyOption.REPLACE_EXISTING);
  }

  static byte[] dropKotlinMetadata(byte[] clazz) {
    ClassWriter w = new ClassWriter(0);
    new ClassReader(clazz).accept(new ClassVisitor(Opcodes.ASM9, w) {
      @Override public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
        return "Lkotlin/Metadata;".equals(desc) ? null : super.visitAnnotation(desc, visible);
      }
    }, 0);
    return w.toByteArray();
  }

  static final Pattern DESCRIPTOR = Pattern.compile("L([\\w/$]+);");

  static byte[] relocateMetadata(byte[] clazz, Set<String> relocated) {
    ClassWriter w = new ClassWriter(0);
    new ClassReader(clazz).accept(new ClassVisitor(Opcodes.ASM9, w) {
      @Override public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
        AnnotationVisitor metadata = super.visitAnnotation(desc, visible);
        if (!"Lkotlin/Metadata;".equals(desc)) return metadata;
        return new AnnotationVisitor(Opcodes.ASM9, metadata) {
          @Override public AnnotationVisitor visitArray(String name) {
            AnnotationVisitor array = super.visitArray(name);
            if (!"d2".equals(name)) return array;
            return new AnnotationVisitor(Opcodes.ASM9, array) {
              @Override public void visit(String n, Object value) {
                super.visit(n, value instanceof String ? relocateDescriptors((String) value, relocated) : value);
              }
            };
          }
        };
      }
    }, 0);
    return w.toByteArray();
  }

  static String relocateDescriptors(String s, Set<String> relocated) {
    Matcher m = DESCRIPTOR.matcher(s);
    StringBuilder out = new StringBuilder();
    while (m.find()) {
      String name = m.group(1);
      m.appendReplacement(out, Matcher.quoteReplacement(relocated.contains(name) ? "Lshadow/" + name + ";" : m.group()));
    }
    return m.appendTail(out).toString();
  }

  /**
   * Header: int count, count ints of version, and from version 1.4 on an int of flags; then a protobuf Module
   * whose fields 1 and 2 are PackageParts.
   */
  static byte[] relocateModule(byte[] module, Set<String> relocatedPackages) {
    ByteBuffer in = ByteBuffer.wrap(module);
    int count = in.getInt(0);
    boolean flags = count >= 2 && (in.getInt(4) > 1 || (in.getInt(4) == 1 && in.getInt(8) >= 4));
    int headerLength = 4 + 4 * count + (flags ? 4 : 0);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    out.write(module, 0, headerLength);
    in.position(headerLength);
    copyFields(in, out, true, relocatedPackages);
    return out.toByteArray();
  }

  /** Copies protobuf fields; in PackageParts (field 1 or 2 of Module) field 1 is the package name. */
  static void copyFields(ByteBuffer in, ByteArrayOutputStream out, boolean module, Set<String> relocatedPackages) {
    while (in.hasRemaining()) {
      long key = readVarint(in);
      int field = (int) (key >>> 3), type = (int) (key & 7);
      writeVarint(out, key);
      switch (type) {
        case 0: writeVarint(out, readVarint(in)); break;
        case 1: for (int i = 0; i < 8; i++) out.write(in.get()); break;
        case 5: for (int i = 0; i < 4; i++) out.write(in.get()); break;
        case 2: {
          byte[] body = new byte[(int) readVarint(in)];
          in.get(body);
          if (module && (field == 1 || field == 2)) {
            ByteArrayOutputStream parts = new ByteArrayOutputStream();
            copyFields(ByteBuffer.wrap(body), parts, false, relocatedPackages);
            body = parts.toByteArray();
          } else if (!module && field == 1) {
            String name = new String(body, StandardCharsets.UTF_8);
            if (relocatedPackages.contains(name)) body = ("shadow." + name).getBytes(StandardCharsets.UTF_8);
          }
          writeVarint(out, body.length);
          out.write(body, 0, body.length);
          break;
        }
        default: throw new IllegalStateException("wire type " + type);
      }
    }
  }

  static long readVarint(ByteBuffer in) {
    long v = 0;
    for (int shift = 0; ; shift += 7) {
      byte b = in.get();
      v |= (long) (b & 0x7f) << shift;
      if (b >= 0) return v;
    }
  }

  static void writeVarint(ByteArrayOutputStream out, long v) {
    while ((v & ~0x7fL) != 0) { out.write((int) ((v & 0x7f) | 0x80)); v >>>= 7; }
    out.write((int) v);
  }
}
