#!/usr/bin/env python3
"""Makes the Kotlin parcelize compiler plugin loadable by kotlin-maven-plugin.

Usage: unshade.py IN_JAR OUT_JAR
Maven Central's kotlin-parcelize-compiler is built for kotlin-compiler-embeddable, whose IntelliJ classes live under
org/jetbrains/kotlin/com/intellij; kotlin-maven-plugin runs kotlin-compiler, where they are under com/intellij. This
rewrites that prefix in every class file's constant pool (the only place it occurs), like a shading relocation in reverse.
"""
import struct, sys, zipfile

OLD, NEW = b"org/jetbrains/kotlin/com/intellij", b"com/intellij"
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def relocate(data):
    count = struct.unpack(">H", data[8:10])[0]
    out, pos, index = [data[:10]], 10, 1
    while index < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack(">H", data[pos + 1:pos + 3])[0]
            text = data[pos + 3:pos + 3 + length].replace(OLD, NEW)
            out.append(bytes([1]) + struct.pack(">H", len(text)) + text)
            pos += 3 + length
        else:
            size = 1 + SIZES[tag]
            out.append(data[pos:pos + size])
            pos += size
        index += 2 if tag in (5, 6) else 1
    out.append(data[pos:])
    return b"".join(out)


with zipfile.ZipFile(sys.argv[1]) as src, zipfile.ZipFile(sys.argv[2], "w", zipfile.ZIP_DEFLATED) as dst:
    for info in src.infolist():
        data = src.read(info)
        dst.writestr(info, relocate(data) if info.filename.endswith(".class") else data)
