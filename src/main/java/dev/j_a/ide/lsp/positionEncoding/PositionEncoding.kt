package dev.j_a.ide.lsp.positionEncoding

import org.eclipse.lsp4j.PositionEncodingKind

/** The encoding of positions, of the LSP [kind]. */
enum class PositionEncoding(val kind: String) {
    Utf8(PositionEncodingKind.UTF8),
    Utf16(PositionEncodingKind.UTF16),
    Utf32(PositionEncodingKind.UTF32),
}
