/*
 * Its only step stops whatever SoundManager is playing.
 */
package unnamed;

/**
 * 接听视频来电前的准备：停下正在播放的声音，来电界面再放自己的铃声
 */
public class CallPreparer {

    public static void prepare() {
        SoundManager.stop();
    }
}
