/*
 * Stand-in for the native library "ffmpeg", which VideoEditor loads before "videoeditor". The
 * stand-in editor needs nothing from it, so it declares no native method.
 */
int ffmpeg_stub_loaded = 1;
