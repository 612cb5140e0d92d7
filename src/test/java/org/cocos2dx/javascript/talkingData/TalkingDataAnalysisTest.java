/*
 * Checks what TalkingDataAnalysis hands to the analytics SDK, read in order from that SDK's log
 * tag. The account and init lines come at start, and any event line comes after them.
 */
package org.cocos2dx.javascript.talkingData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tendcloud.tenddata.TalkingDataGA;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class TalkingDataAnalysisTest {

    private AppActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void startSetsAccountAndChannel() {
        // Exactly these two lines, account first, and the account is the device id that
        // TalkingDataGA keeps for this device.
        assertEquals(List.of("account " + TalkingDataGA.getDeviceId(activity),
                "init YOUR_TALKINGDATA_APP_ID channel uc"), messages());
    }

    @Test
    public void eventHandsOnEveryKey() {
        TalkingDataAnalysis.onEvent("level_end", "{\"level\":3,\"result\":\"win\"}");
        // The event is the third line, after the two start lines.
        String event = messages().get(2);
        assertTrue(event, event.startsWith("event level_end {"));
        // Each JSON key is passed on as a map entry printed as key=value, so each entry is checked
        // alone, since map order is not fixed.
        assertTrue(event, event.contains("level=3") && event.contains("result=win"));
    }

    @Test
    public void textThatIsNotJsonSendsNoEvent() {
        TalkingDataAnalysis.onEvent("level_end", "not json");
        // Text that is not JSON logs no event and throws nothing out, leaving only the two start
        // lines.
        assertEquals(2, messages().size());
    }

    private static List<String> messages() {
        return ShadowLog.getLogsForTag(TalkingDataGA.TAG).stream()
                .map(item -> item.msg).collect(Collectors.toList());
    }
}
