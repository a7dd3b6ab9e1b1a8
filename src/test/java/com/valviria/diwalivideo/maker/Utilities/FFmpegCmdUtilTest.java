/*
 * Checks three command builders element by element, so any added, dropped or reordered argument
 * fails; each path containing spaces must stay one element.
 */
package com.valviria.diwalivideo.maker.Utilities;

import static org.junit.Assert.assertArrayEquals;

import com.valviria.diwalivideo.maker.CommonUtils.GlobalApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FFmpegCmdUtilTest {

    @Test
    public void createVideoShowsEachNumberedImageForItsSecondsWithPathsWhole() {
        // The first argument becomes -start_number, and 2.5 seconds per image becomes the rate
        // 1/2.5.
        assertArrayEquals(new String[]{"-framerate", "1/2.5", "-start_number", "0", "-i", "/sdcard/My Frames/img%03d.jpg",
                        "-vcodec", "mpeg4", "-q:v", "3", "-r", "20", "-vf", "scale=400x400", "/sdcard/My Videos/out.mp4"},
                FFmpegCmdUtil.cmd_create_video(0, 2.5f, "/sdcard/My Frames/img%03d.jpg", "/sdcard/My Videos/out.mp4"));
    }

    @Test
    public void addBorderOverlaysTheTempFrameWithPathsWhole() {
        // The overlay's second input is temp_frame.png under GlobalApp.IMAGE_DIR, not a parameter.
        assertArrayEquals(new String[]{"-i", "/sdcard/My Videos/out.mp4", "-i", GlobalApp.IMAGE_DIR + "/temp_frame.png",
                        "-filter_complex", "[0:v][1:v]overlay=0:0", "-vcodec", "mpeg4", "-q:v", "3", "-acodec", "copy",
                        "/sdcard/My Videos/framed.mp4"},
                FFmpegCmdUtil.cmd_AddBorderToVideo("/sdcard/My Videos/out.mp4", "/sdcard/My Videos/framed.mp4"));
    }

    @Test
    public void addAudioKeepsAPathWithSpacesWhole() {
        // The audio input comes second, and -shortest is expected right before the output path.
        assertArrayEquals(new String[]{"-i", "/sdcard/My Videos/framed.mp4", "-i", "/sdcard/My Music/Diya Jalao.mp3",
                        "-vcodec", "mpeg4", "-q:v", "3", "-c:v", "copy", "-c:a", "aac", "-strict", "experimental",
                        "-shortest", "/sdcard/final.mp4"},
                FFmpegCmdUtil.cmd_AddAudiotoVideo("/sdcard/My Videos/framed.mp4", "/sdcard/My Music/Diya Jalao.mp3", "/sdcard/final.mp4"));
    }
}
