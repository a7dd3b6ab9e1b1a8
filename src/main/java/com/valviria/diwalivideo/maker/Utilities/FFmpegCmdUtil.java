package com.valviria.diwalivideo.maker.Utilities;

import com.valviria.diwalivideo.maker.CommonUtils.GlobalApp;

public class FFmpegCmdUtil {
    /**
     * Overlaid at 0:0 on every video frame by cmd_AddBorderToVideo.
     */
    public final static String linkBorder = GlobalApp.IMAGE_DIR + "/temp_frame.png"; //Link border
    public static String linkAudio = "";

    // In each command, arguments are joined with "@#" so that paths containing spaces survive the split
    public static String[] cmd_AddAudiotoVideo(String linkvideo,  String linkAudio, String linkOutput) {
        // -shortest ends the output with the shorter of video and audio, so longer audio is cut.
        String cmd = "-i@#" +linkvideo+ "@#-i@#" + linkAudio + "@#-vcodec@#mpeg4" + "@#-q:v@#3" + "@#-c:v@#copy" + "@#-c:a@#aac" + "@#-strict@#experimental" + "@#-shortest@#" + linkOutput;
        return cmd.split("@#");
    }

    public static String[] cmd_AddBorderToVideo(String linkvideo, String linkOutput) {
        String cmd = "-i@#" + linkvideo + "@#-i@#" + linkBorder + "@#-filter_complex@#[0:v][1:v]overlay=0:0@#-vcodec@#mpeg4@#-q:v@#3@#-acodec@#copy@#" + linkOutput;
        return cmd.split("@#");
    }

    /**
     * Each image shows for image_time seconds: 2.5 gives "-framerate 1/2.5", one input frame every
     * 2.5 seconds, and "-r 20" repeats it to 20 output frames per second.
     */
    public static String[] cmd_create_video(int d_flag, float image_time, String imageFilePath, String dest) {
        //Command for turning an image sequence into a video
        String cmdImagetoVideo = "-framerate@#1/"+image_time+"@#-start_number@#0@#-i@#"+ imageFilePath+"@#-vcodec@#mpeg4@#-q:v@#3@#-r@#20@#-vf@#scale=400x400@#"+dest;
        return cmdImagetoVideo.split("@#");
    }
}
