/*
 * Holds one song's title, set once when the media store is read.
 */
package com.valviria.diwalivideo.maker.Utilities;

public class AudioModel {

    private final String audio_title;

    public AudioModel(String audio_title) {
        this.audio_title = audio_title;
    }

    public String getAudio_title() {
        return audio_title;
    }
}
