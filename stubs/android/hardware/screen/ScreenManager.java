/*
 * Stand-in for the head unit's vendor screen service (not in this repository), as App_FrontVideo
 * finds it by reflection: a controller with the video brightness (luma and contrast).
 */
package android.hardware.screen;

public class ScreenManager
{
    private static final ScreenController CONTROLLER = new ScreenController();

    public static ScreenController getController(int id)
    {
        return CONTROLLER;
    }

    public static class ScreenController
    {
        private VideoBrightness mBrightness = new VideoBrightness();

        public VideoBrightness getVideoBrightness()
        {
            VideoBrightness copy = new VideoBrightness();
            copy.luma = mBrightness.luma;
            copy.contrast = mBrightness.contrast;
            return copy;
        }

        public void setVideoBrightness(VideoBrightness brightness)
        {
            mBrightness = brightness;
        }
    }

    public static class VideoBrightness
    {
        public int luma;
        public int contrast;
    }
}
