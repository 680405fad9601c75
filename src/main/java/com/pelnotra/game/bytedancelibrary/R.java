package com.pelnotra.game.bytedancelibrary;

public final class R {
    private R() {}

    public static final class xml {
        public static final int file_paths = 0x7f0e0000;

        private xml() {}
    }

    public static final class style {
        public static final int PelnotraTheme = 0x7f0c0168;

        private style() {}
    }

    public static final class drawable {
        public static final int splash = 0x7f060066;

        private drawable() {}
    }
}
