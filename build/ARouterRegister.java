// Build step: what ARouter's Gradle register plugin does in an Android build. It finds the route tables
// that ARouter's annotation processor wrote (com.alibaba.android.arouter.routes.ARouter$$Root$$*,
// $$Providers$$*, $$Interceptors$$*) and makes LogisticsCenter.loadRouterMap() register them, so the
// @Route screens are found by their paths without scanning a dex file.
// Run with ASM on the class path: java ARouterRegister.java CLASSES_DIR
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Each inserted pair pushes one String and the static call pops it, so the rewritten method needs
 * a stack depth of at least one.
 */
public class ARouterRegister {
    public static void main(String[] args) throws Exception {
        File classes = new File(args[0]);
        File center = new File(classes, "com/alibaba/android/arouter/core/LogisticsCenter.class");
        // listFiles returns null when the routes directory does not exist, and the loop then walks
        // an empty array.
        File[] tables = new File(classes, "com/alibaba/android/arouter/routes").listFiles();
        List<String> names = new ArrayList<>();
        for (File table : tables == null ? new File[0] : tables) {
            String name = table.getName();
            // "ARouter$$Root$$app.class" matches, but "ARouter$$Group$$app.class" does not,
            // because Group is not among the alternatives. "ARouter$$Root$$app$1.class" does not
            // match either, because the last part may not contain a dollar sign.
            if (name.matches("ARouter\\$\\$(Root|Providers|Interceptors)\\$\\$[^$]+\\.class")) {
                // Cuts off ".class" and adds the package, so the name becomes
                // "com.alibaba.android.arouter.routes.ARouter$$Root$$app".
                names.add("com.alibaba.android.arouter.routes." + name.substring(0, name.length() - ".class".length()));
            }
        }
        // Without LogisticsCenter.class or at least one matching table, the class file is left
        // untouched.
        if (!center.isFile() || names.isEmpty()) {
            return;
        }
        // A ClassWriter built with flags 0 computes neither the max stack nor the frames, which is
        // why visitMaxs below sets the stack size by hand.
        ClassWriter writer = new ClassWriter(0);
        new ClassReader(Files.readAllBytes(center.toPath())).accept(new ClassVisitor(Opcodes.ASM8, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
                MethodVisitor method = super.visitMethod(access, name, descriptor, signature, exceptions);
                // Every method other than loadRouterMap is copied unchanged.
                if (!name.equals("loadRouterMap")) {
                    return method;
                }
                return new MethodVisitor(Opcodes.ASM8, method) {
                    @Override
                    public void visitInsn(int opcode) {
                        // The calls go in before each RETURN, so whichever return path runs also
                        // registers every table, in directory-listing order.
                        if (opcode == Opcodes.RETURN) {
                            for (String table : names) {
                                super.visitLdcInsn(table);
                                super.visitMethodInsn(Opcodes.INVOKESTATIC, "com/alibaba/android/arouter/core/LogisticsCenter",
                                        "register", "(Ljava/lang/String;)V", false);
                            }
                        }
                        // The original instruction is still written after the inserted calls, and
                        // so is every other opcode.
                        super.visitInsn(opcode);
                    }

                    @Override
                    public void visitMaxs(int maxStack, int maxLocals) {
                        // For example, an original maxStack of 0 becomes 1, and a larger value is
                        // kept.
                        super.visitMaxs(Math.max(maxStack, 1), maxLocals);
                    }
                };
            }
        }, 0);
        // Writes the rewritten bytes over the original class file.
        Files.write(center.toPath(), writer.toByteArray());
    }
}
