/*
 * Tests AdvertSelector's choice of ad contents, using blocks built by block() and requests built
 * by select(). Each request pairs a location with comma-separated page tags, a 1080 x 1920 screen
 * and a list of blocks. The tests check position matching, black and white tags, image size with
 * the splash fallback, a PATH white-list rule on a page without a path, and tags matched as whole
 * tags.
 */
package com.dramerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dramerex.lib_coremodel.bean.AdvertScreenInfo;
import com.dramerex.lib_coremodel.bean.FormBean;
import com.dramerex.lib_coremodel.bean.SystemAdRequest;
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse.BlockRuleData;
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse.RuleContent;
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse.AdvertisData;
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse.AdvertisData.ContentsBean;
import com.dramerex.lib_coremodel.util.AdvertSelector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules by which AdvertSelector picks the ads a screen shows: position, black and white tags, image size. */
@RunWith(RobolectricTestRunner.class)
public class AdvertSelectorTest {

    /**
     * Builds a block holding one content with one image; the width goes to setWeight. The image
     * URL is title + ".png" and the content's own URL is "first-" + title + ".png", so an assert
     * can tell which of the two the selector returned.
     */
    private static AdvertisData block(String key, String title, double width, double height) {
        ContentsBean.ImgUrlsBean image = new ContentsBean.ImgUrlsBean();
        image.setWeight(width);
        image.setHeight(height);
        image.setImgUrl(title + ".png");
        ContentsBean content = new ContentsBean();
        content.setTitle(title);
        content.setImgUrl("first-" + title + ".png");
        content.setImgUrls(new ArrayList<>(Collections.singletonList(image)));
        AdvertisData block = new AdvertisData();
        block.setBlockKey(key);
        block.setContents(new ArrayList<>(Collections.singletonList(content)));
        return block;
    }

    /**
     * Every request here is sized 1080 x 1920, so a block's image must be that size to match,
     * except in the splash case below.
     */
    private static List<ContentsBean> select(String location, String tags, List<AdvertisData> blocks) {
        return AdvertSelector.selectContents(new SystemAdRequest(location, tags, 1080, 1920, blocks));
    }

    @Test
    public void keepsTheBlocksOfTheRequestedPositionWithTheImageOfTheRequestedSize() {
        // Only "a" is both at rotation and 1080 x 1920: "b" sits at exposure and "c" is 720 x
        // 1280.
        List<ContentsBean> picked = select("rotation", "", new ArrayList<>(Arrays.asList(
                block("rotation", "a", 1080, 1920), block("exposure", "b", 1080, 1920), block("rotation", "c", 720, 1280))));
        assertEquals(1, picked.size());
        assertEquals("a", picked.get(0).getTitle());
        // The picked content carries its matching image's URL "a.png", not its own first URL
        // "first-a.png".
        assertEquals("a.png", picked.get(0).getImgUrl());
    }

    @Test
    public void tagsDecideWhetherABlockShows() {
        AdvertisData black = block("rotation", "black", 1080, 1920);
        black.setBlackTags(Arrays.asList("ads-off"));
        AdvertisData white = block("rotation", "white", 1080, 1920);
        white.setWhiteTags(Arrays.asList("trade", "export"));
        // The first page carries "ads-off", one of the black block's tags, but not "export"; no
        // block comes back.
        assertTrue(select("rotation", "trade,ads-off", new ArrayList<>(Arrays.asList(black, white))).isEmpty());
        // This page carries both of the white block's tags and none of the black block's, so both
        // blocks come back.
        List<ContentsBean> picked = select("rotation", "trade,export", new ArrayList<>(Arrays.asList(black, white)));
        assertEquals(2, picked.size());
    }

    @Test
    public void theSplashFallsBackToItsFirstContentWhenNoImageFitsTheScreen() {
        // The splash position "index" with only a 720 x 1280 image still yields its content, but
        // with the content's own URL "first-s.png".
        assertEquals("first-s.png", select("index", "", new ArrayList<>(Collections.singletonList(
                block("index", "s", 720, 1280)))).get(0).getImgUrl());
        // The same unfitting size at rotation yields nothing, so the fallback belongs to index
        // alone.
        assertTrue(select("rotation", "", new ArrayList<>(Collections.singletonList(block("rotation", "r", 720, 1280)))).isEmpty());
    }

    /** A vote block whose white list names page paths shows on a page that gives no path, instead of crashing the selection. */
    @Test
    public void aWhiteListPathRuleSkipsAPageWithoutAPath() {
        AdvertisData vote = block("subscribe", "vote", 1065, 150);
        vote.setBlockIndex(1);
        vote.setTemplateKey("VOTE_LEADS");
        FormBean.FormTag path = new FormBean.FormTag();
        path.setKey("/observer/1");
        RuleContent rule = new RuleContent();
        rule.setOperator("EQUAL");
        rule.setField("PATH");
        rule.setItemList(Collections.singletonList(path));
        BlockRuleData rules = new BlockRuleData();
        rules.setWhiteList(Collections.singletonList(rule));
        vote.setBlockRuleData(rules);
        // The page sets only a block index matching the vote block's, and no path, yet the EQUAL
        // PATH rule for "/observer/1" still leaves the block in the list.
        AdvertScreenInfo page = new AdvertScreenInfo();
        page.setBlockIndex(1);
        assertEquals(1, AdvertSelector.select(new SystemAdRequest("subscribe", "", 1065, 150,
                new ArrayList<>(Collections.singletonList(vote))), page).getAdList().size());
    }

    /** A black tag hides a block only from a page that carries that very tag, not from one whose tag merely contains it. */
    @Test
    public void aBlackTagHidesOnlyAPageWithThatTag() {
        AdvertisData black = block("rotation", "black", 1080, 1920);
        black.setBlackTags(Arrays.asList("ads"));
        // The page tag "ads-free" contains "ads" but does not equal it, so the one block still
        // shows.
        assertEquals(1, select("rotation", "trade,ads-free", new ArrayList<>(Collections.singletonList(black))).size());
    }
}
