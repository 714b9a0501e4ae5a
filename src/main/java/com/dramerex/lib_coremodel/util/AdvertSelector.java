/*
 * Picks which advert modules and content items to show for one location in a request.
 * selectVoteProduct keeps the modules whose block key equals the location. When screen info is
 * given, it also drops modules through their blacklist and whitelist rules, which it matches
 * against the info's tags, categories, type, path, content and filter path. It then keeps one
 * module per block index by highest sort index and returns the contents of the modules that share
 * the first accepted template key. select only delegates to it, while selectContents filters
 * modules by a comma-separated tag string and picks at most one content per module whose image
 * size equals the requested width and height. No state is kept between calls, but selectContents
 * writes item indexes and image URLs onto the content objects it returns.
 */
package com.dramerex.lib_coremodel.util;

import android.text.TextUtils;

import com.dramerex.lib_coremodel.bean.AdvertScreenInfo;
import com.dramerex.lib_coremodel.bean.AdvertVoteProductBean;
import com.dramerex.lib_coremodel.bean.FormBean;
import com.dramerex.lib_coremodel.bean.SystemAdRequest;
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Has no fields and only static methods, so the only state shared between calls is the request,
 * info and bean objects that callers pass in.
 */
public class AdvertSelector {

    /**
     *  获取对应的需要展示的模块，就是将黑名单和白名单模块去除
     */
    public static AdvertVoteProductBean selectVoteProduct(SystemAdRequest adRequest, AdvertScreenInfo infos) {
        // Builds a new bean on each call. Its ad list is set on every path and is empty when the
        // request has no data list. Its type is set only on the screen-info path, and only when a
        // selected module uses one of the two accepted template keys.
        AdvertVoteProductBean productBean = new AdvertVoteProductBean();
        // Records the block indexes, from 1 up to infos.getBlockIndex(), that already have a
        // module in selectedList. A key that is absent reads as null, and the later check treats
        // null as a free index.
        HashMap<Integer, Boolean> indexMap = new HashMap<>();
        // Collects the contents placed in the bean. With a null info it is filled straight from
        // the location match; otherwise it is filled only by the final template pass.
        List<AdvertisSystemResponse.AdvertisData.ContentsBean> advertisList = new ArrayList<>();
        List<AdvertisSystemResponse.AdvertisData> dataList = adRequest.getDataList();
        // Holds the modules at the requested location that still have to pass the rules. Only the
        // non-null-info branch fills it, so a null info skips every later rule, block and template
        // step.
        List<AdvertisSystemResponse.AdvertisData> itemDataList = new ArrayList<>();
        // On the null-info path it ends up holding every module at the location. On the rule path
        // it starts empty and ends with at most one module per block index, in rising index order.
        List<AdvertisSystemResponse.AdvertisData> selectedList = new ArrayList<>();
        // A null data list skips all work, so the result is an empty ad list with no type set.
        if (dataList != null) {
            if (infos != null) {
                // 实例，进行模块过滤
                for (int i = 0; i < dataList.size(); i++) {
                    AdvertisSystemResponse.AdvertisData advertisData = dataList.get(i);
                    // The location match is exact and case-sensitive. equals is called on the
                    // block key, so each module is expected to carry a non-null one.
                    if (advertisData.getBlockKey().equals(adRequest.getLocation())) {
                        itemDataList.add(advertisData);
                    }
                }
            } else {
                // 获取位置对应的模块
                for (int i = 0; i < dataList.size(); i++) {
                    AdvertisSystemResponse.AdvertisData advertisData = dataList.get(i);
                    // Without screen info no rule, block index or template key is read. Each
                    // module at the location adds all its contents, in data-list order.
                    if (advertisData.getBlockKey().equals(adRequest.getLocation())) {
                        selectedList.add(advertisData);
                        advertisList.addAll(advertisData.getContents());
                    }
                }
            }

            // Only the branch with a non-null info fills itemDataList, so every dereference of
            // infos below runs with infos present.
            if (itemDataList.size() > 0) {
                // 要么去除空的模块，要么黑白名单的模块
                List<AdvertisSystemResponse.AdvertisData> ruleData = new ArrayList<>();
                for (AdvertisSystemResponse.AdvertisData itemData : itemDataList) {
                    // Each module is appended first and then taken out again by any rule it fails.
                    // List.remove(Object) drops the first equal element and does nothing when that
                    // element is already gone, so several rules removing the same module do not
                    // clash. A module with no rule data stays in.
                    ruleData.add(itemData);
                    AdvertisSystemResponse.BlockRuleData blockRuleData = itemData.getBlockRuleData();
                    if (blockRuleData != null) {
                        // 过滤掉黑名单内容
                        List<AdvertisSystemResponse.RuleContent> blackList = blockRuleData.getBlackList();
                        List<AdvertisSystemResponse.RuleContent> whiteList = blockRuleData.getWhiteList();
                        // Every blacklist rule of the module is run, and any single match removes
                        // the module. Evaluation does not stop once the module has been removed.
                        if (blackList != null && blackList.size() > 0) {
                            for (AdvertisSystemResponse.RuleContent content : blackList) {
                                // Rules are ignored if they have no operator, no field or a null
                                // item list. An operator or field that matches no case below has
                                // no effect either.
                                if (!TextUtils.isEmpty(content.getOperator())) {
                                    String field = content.getField();
                                    List<FormBean.FormTag> itemList = content.getItemList();
                                    // A rule with an empty item list still runs, with no keys at
                                    // all. That empty key list matters for the counting operators
                                    // below.
                                    if (!TextUtils.isEmpty(field) && itemList != null) {
                                        String operator = content.getOperator();
                                        // Holds the rule item keys in order. Null or empty keys
                                        // may be present, and each branch below decides whether to
                                        // skip them.
                                        ArrayList<String> contents = new ArrayList<>();
                                        for (FormBean.FormTag formTag : itemList) {
                                            contents.add(formTag.getKey());
                                        }

                                        // Operators are compared case-sensitively, while field
                                        // names below are compared ignoring case. The operator
                                        // cannot be null here because of the isEmpty check above.
                                        switch (operator) {
                                            case "EQUAL":
                                                // EQUAL on tags counts the info tags that equal some
                                                // non-empty rule key, with at most one count per
                                                // tag. Tags [a, b] with keys [a, b, c] give 2 of 2
                                                // and remove the module, while tags [a, d] give 1 of
                                                // 2 and keep it. An empty info tag never counts, so
                                                // its presence keeps the module.
                                                if (field.equalsIgnoreCase("TAG")) {
                                                    List<String> tags = infos.getTags();
                                                    // An info with no tags skips this rule and leaves
                                                    // the module in.
                                                    if (tags!=null && tags.size() > 0) {
                                                        ArrayList<Boolean> newList = new ArrayList<>();
                                                        for (String tag : tags) {
                                                            for (String key : contents) {
                                                                if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(key)) {
                                                                    if (tag.equals(key)) {
                                                                        newList.add(true);
                                                                        break;
                                                                    }
                                                                }
                                                            }
                                                        }

                                                        // 如果都包含，那么就不展示，黑名单
                                                        if (newList.size() == tags.size()) {
                                                            ruleData.remove(itemData);
                                                        }
                                                    }
                                                } else if (field.equalsIgnoreCase("TAG_CATEGORY")) {
                                                    List<String> tags = infos.getCategory();
                                                    if (tags!=null && tags.size() > 0) {
                                                        ArrayList<Boolean> newList = new ArrayList<>();
                                                        for (String tag : tags) {
                                                            for (String key : contents) {
                                                                if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(key)) {
                                                                    if (tag.equals(key)) {
                                                                        newList.add(true);
                                                                        break;
                                                                    }
                                                                }
                                                            }
                                                        }

                                                        // 如果都包含，那么就不展示，黑名单
                                                        if (newList.size() == tags.size()) {
                                                            ruleData.remove(itemData);
                                                        }
                                                    }
                                                } else if (field.equalsIgnoreCase("TYPE")) {
                                                    String type = infos.getType();
                                                    if (!TextUtils.isEmpty(type)) {
                                                        ArrayList<Boolean> newList = new ArrayList<>();
                                                        for (String key : contents) {
                                                            if (!TextUtils.isEmpty(key) && type.equals(key)) {
                                                                newList.add(true);
                                                                break;
                                                            }
                                                        }

                                                        // 如果包含，那么就不展示，黑名单
                                                        if (newList.size() > 0) {
                                                            ruleData.remove(itemData);
                                                        }
                                                    }
                                                } else if (field.equalsIgnoreCase("PATH")) {
                                                    String path = infos.getPath();
                                                    if (!TextUtils.isEmpty(path)) {
                                                        ArrayList<Boolean> newList = new ArrayList<>();
                                                        for (String key : contents) {
                                                            if (!TextUtils.isEmpty(key) && path.equals(key)) {
                                                                newList.add(true);
                                                                break;
                                                            }
                                                        }

                                                        // 如果包含，那么就不展示，黑名单
                                                        if (newList.size() > 0) {
                                                            ruleData.remove(itemData);
                                                        }
                                                    }
                                                } else if (field.equalsIgnoreCase("KEYWORDS")) {
                                                    String path = infos.getContent();
                                                    if (!TextUtils.isEmpty(path)) {
                                                        ArrayList<Boolean> newList = new ArrayList<>();
                                                        for (String key : contents) {
                                                            if (!TextUtils.isEmpty(key) && path.equals(key)) {
                                                                newList.add(true);
                                                                break;
                                                            }
                                                        }
                                                        // 如果包含，那么就不展示，黑名单
                                                        if (newList.size() > 0) {
                                                            ruleData.remove(itemData);
                                                        }
                                                    }
                                                }
                                                break;
                                            case "ALLEQUAL":
                                                // ALLEQUAL turns the count around: it counts the
                                                // rule keys found among the info tags and removes
                                                // the module only when every key is present. Keys
                                                // [a, b] with tags [a, b, c] give 2 of 2 and remove
                                                // it, while keys [a, x] give 1 of 2 and keep it. An
                                                // empty item list gives 0 of 0 and removes the
                                                // module whenever the info has tags.
                                                if (field.equalsIgnoreCase("TAG")) {
                                                    List<String> tags = infos.getTags();
                                                    if (tags!=null && tags.size() > 0) {
                                                        ArrayList<Boolean> newList = new ArrayList<>();
                                                        for (String key : contents) {
                                                            for (String tag : tags) {
                                                                if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(key)) {
                                                                    if (tag.equals(key)) {
                                                                        newList.add(true);
                                                                        break;
                                                                    }
                                                                }
                                                            }
                                                        }

                                                        // 如果都包含，那么就不展示，黑名单
                                                        if (newList.size() == contents.size()) {
                                                            ruleData.remove(itemData);
                                                        }
                                                    }
                                                } else if (field.equalsIgnoreCase("TAG_CATEGORY")) {
                                                    List<String> tags = infos.getCategory();
                                                    if (tags!=null && tags.size() > 0) {
                                                        ArrayList<Boolean> newList = new ArrayList<>();
                                                        for (String key : contents) {
                                                            for (String tag : tags) {
                                                                if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(key)) {
                                                                    if (tag.equals(key)) {
                                                                        newList.add(true);
                                                                        break;
                                                                    }
                                                                }
                                                            }
                                                        }

                                                        // 如果都包含，那么就不展示，黑名单
                                                        if (newList.size() == contents.size()) {
                                                            ruleData.remove(itemData);
                                                        }
                                                    }
                                                } else if (field.equalsIgnoreCase("TYPE")) {
                                                    String type = infos.getType();
                                                    if (!TextUtils.isEmpty(type)) {
                                                        ArrayList<Boolean> newList = new ArrayList<>();
                                                        for (String key : contents) {
                                                            if (!TextUtils.isEmpty(key) && type.equals(key)) {
                                                                newList.add(true);
                                                                break;
                                                            }
                                                        }

                                                        // 如果都包含，那么就不展示，黑名单
                                                        if (newList.size() > 0 && newList.size() == contents.size()) {
                                                            ruleData.remove(itemData);
                                                        }
                                                    }
                                                } else if (field.equalsIgnoreCase("PATH")) {
                                                    String type = infos.getPath();
                                                    if (!TextUtils.isEmpty(type)) {
                                                        ArrayList<Boolean> newList = new ArrayList<>();
                                                        for (String key : contents) {
                                                            if (!TextUtils.isEmpty(key) && type.equals(key)) {
                                                                newList.add(true);
                                                                break;
                                                            }
                                                        }

                                                        // 如果都包含，那么就不展示，黑名单
                                                        if (newList.size() > 0 && newList.size() == contents.size()) {
                                                            ruleData.remove(itemData);
                                                        }
                                                    }
                                                } else if (field.equalsIgnoreCase("KEYWORDS")) {
                                                    String type = infos.getContent();
                                                    if (!TextUtils.isEmpty(type)) {
                                                        ArrayList<Boolean> newList = new ArrayList<>();
                                                        for (String key : contents) {
                                                            if (!TextUtils.isEmpty(key) && type.equals(key)) {
                                                                newList.add(true);
                                                                break;
                                                            }
                                                        }

                                                        // 如果都包含，那么就不展示，黑名单
                                                        if (newList.size() > 0 && newList.size() == contents.size()) {
                                                            ruleData.remove(itemData);
                                                        }
                                                    }
                                                }
                                                break;
                                            // CONTAINS removes the module once any info tag equals
                                            // any non-empty key. The break only leaves the inner
                                            // loop, but matched stays true, so later passes of the
                                            // outer loop cannot undo it. Tags [a, d] with keys [d]
                                            // remove the module.
                                            case "CONTAINS":
                                                if (field.equalsIgnoreCase("TAG")) {
                                                    List<String> tags = infos.getTags();
                                                    if (tags!=null && tags.size() > 0) {
                                                        boolean matched = false;
                                                        for (String tag : tags) {
                                                            for (String key : contents) {
                                                                if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(key)) {
                                                                    if (tag.equals(key)) {
                                                                        matched = true;
                                                                        break;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        // 如果有包含，那么就不展示，黑名单
                                                        if (matched) {
                                                            ruleData.remove(itemData);
                                                        }
                                                    }
                                                } else if (field.equalsIgnoreCase("TAG_CATEGORY")) {
                                                    List<String> tags = infos.getCategory();
                                                    if (tags!=null && tags.size() > 0) {
                                                        boolean matched = false;
                                                        for (String tag : tags) {
                                                            for (String key : contents) {
                                                                if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(key)) {
                                                                    if (tag.equals(key)) {
                                                                        matched = true;
                                                                        break;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        // 如果有包含，那么就不展示，黑名单
                                                        if (matched) {
                                                            ruleData.remove(itemData);
                                                        }
                                                    }
                                                } else if (field.equalsIgnoreCase("TYPE")) {
                                                    String type = infos.getType();
                                                    if (!TextUtils.isEmpty(type)) {
                                                        for (String key : contents) {
                                                            if (!TextUtils.isEmpty(key) && type.equals(key)) {
                                                                ruleData.remove(itemData);
                                                            }
                                                        }
                                                    }
                                                } else if (field.equalsIgnoreCase("PATH")) {
                                                    String type = infos.getPath();
                                                    if (!TextUtils.isEmpty(type)) {
                                                        for (String key : contents) {
                                                            if (!TextUtils.isEmpty(key) && type.equals(key)) {
                                                                ruleData.remove(itemData);
                                                            }
                                                        }
                                                    }
                                                } else if (field.equalsIgnoreCase("KEYWORDS")) {
                                                    String type = infos.getContent();
                                                    if (!TextUtils.isEmpty(type)) {
                                                        for (String key : contents) {
                                                            if (!TextUtils.isEmpty(key) && type.contains(key)) {
                                                                ruleData.remove(itemData);
                                                            }
                                                        }
                                                    }
                                                }
                                                break;
                                            // JSON ignores the rule keys. It compares the info
                                            // path with the comma-separated pieces of the info's
                                            // own filter path, and both must be non-empty. Path
                                            // "b" with filter path "a,b" removes the module, and
                                            // empty pieces such as the middle of "a,,b" are
                                            // skipped.
                                            case "JSON":
                                                String path = infos.getPath();
                                                String filterPath = infos.getFilterPath();
                                                if (!TextUtils.isEmpty(filterPath)) {

                                                    if (!TextUtils.isEmpty(filterPath) && !TextUtils.isEmpty(path)) {
                                                        // split takes a regular expression, in which a comma
                                                        // has no special meaning. Trailing empty pieces are
                                                        // dropped from the result.
                                                        List<String> paths = Arrays.asList(filterPath.split(","));
                                                        boolean matched = false;
                                                        for (String s : paths) {
                                                            if (!TextUtils.isEmpty(s)) {
                                                                if (path.equals(s)) {
                                                                    matched = true;
                                                                }
                                                            }
                                                        }

                                                        if (matched) {
                                                            ruleData.remove(itemData);
                                                        }
                                                    }

                                                }
                                                break;
                                        }
                                    }
                                }
                            }
                        }

                        // Whitelist rules run after the blacklist on the same module, and each
                        // failing rule removes it. A module therefore stays only if no blacklist
                        // rule matched and each whitelist rule was either met or skipped.
                        if (whiteList != null && whiteList.size() > 0) {
                            // 获取白名单内容
                            for (AdvertisSystemResponse.RuleContent content : whiteList) {
                                if (!TextUtils.isEmpty(content.getOperator())) {
                                    String field = content.getField();
                                    List<FormBean.FormTag> itemList = content.getItemList();
                                    if (!TextUtils.isEmpty(field) && itemList != null) {
                                        String operator = content.getOperator();
                                        ArrayList<String> contents = new ArrayList<>();
                                        for (FormBean.FormTag formTag : itemList) {
                                            contents.add(formTag.getKey());
                                        }
                                        switch (operator) {
                                            case "EQUAL":
                                                // Keeps the module only when every info tag equals
                                                // some non-empty rule key. Tags [a, b] with keys [a,
                                                // b, c] keep it, while tags [a, d] remove it. An
                                                // empty info tag never counts, so it removes the
                                                // module, and an info with no tags skips the rule.
                                                if (field.equalsIgnoreCase("TAG")) {
                                                    List<String> tags = infos.getTags();
                                                    if (tags!=null && tags.size() > 0) {
                                                        ArrayList<Boolean> newList = new ArrayList<>();
                                                        for (String tag : tags) {
                                                            for (String key : contents) {
                                                                if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(key)) {
                                                                    if (tag.equals(key)) {
                                                                        newList.add(true);
                                                                        break;
                                                                    }
                                                                }
                                                            }
                                                        }

                                                        // 如果不都一样，那么就不展示，白名单
                                                        if (newList.size() != tags.size()) {
                                                            ruleData.remove(itemData);
                                                        }
                                                    }
                                                } else if (field.equalsIgnoreCase("TAG_CATEGORY")) {
                                                    List<String> tags = infos.getCategory();
                                                    if (tags!=null && tags.size() > 0) {
                                                        ArrayList<Boolean> newList = new ArrayList<>();
                                                        for (String tag : tags) {
                                                            for (String key : contents) {
                                                                if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(key)) {
                                                                    if (tag.equals(key)) {
                                                                        newList.add(true);
                                                                        break;
                                                                    }
                                                                }
                                                            }
                                                        }

                                                        // 如果不都一样，那么就不展示，白名单
                                                        if (newList.size() != tags.size()) {
                                                            ruleData.remove(itemData);
                                                        }
                                                    }
                                                } else if (field.equalsIgnoreCase("TYPE")) {
                                                    String type = infos.getType();
                                                    if (!TextUtils.isEmpty(type)) {
                                                        boolean matched = false;
                                                        for (String key : contents) {
                                                            if (type.equals(key)) {
                                                                matched = true;
                                                            }
                                                        }

                                                        // 如果都不一样，那么就不展示，白名单
                                                        if (!matched) {
                                                            ruleData.remove(itemData);
                                                        }
                                                    }
                                                } else if (field.equalsIgnoreCase("PATH")) {
                                                    // Unlike TYPE, PATH skips the rule only without a
                                                    // page path, and KEYWORDS has no check on the page
                                                    // value before comparing.
                                                    String type = infos.getPath();
                                                    boolean matched = type == null;
                                                    for (String key : contents) {
                                                        // When the path is null, matched starts out true, so
                                                        // the !matched guard short-circuits before type is
                                                        // dereferenced and the module is kept.
                                                        if (!matched && type.equals(key)) {
                                                            matched = true;
                                                            break;
                                                        }
                                                    }

                                                    // 如果都不一样，那么就不展示，白名单
                                                    if (!matched) {
                                                        ruleData.remove(itemData);
                                                    }
                                                } else if (field.equalsIgnoreCase("KEYWORDS")) {
                                                    String type = infos.getContent();
                                                    boolean matched = false;
                                                    for (String key : contents) {
                                                        // The comparison runs from the key side, so a null
                                                        // info content matches no key and the module is
                                                        // removed. The content must equal a key exactly, not
                                                        // merely contain it, and each key is dereferenced,
                                                        // so rule items are expected to carry non-null keys
                                                        // here.
                                                        if (key.equals(type)) {
                                                            matched = true;
                                                            break;
                                                        }
                                                    }

                                                    // 如果都不一样，那么就不展示，白名单
                                                    if (!matched) {
                                                        ruleData.remove(itemData);
                                                    }
                                                }
                                                break;
                                            // Counts the rule keys present among the info tags and
                                            // keeps the module only if all of them are. Keys [a,
                                            // b] with tags [a, b, c] give 2 of 2 and keep it,
                                            // while tags [a] give 1 of 2 and remove it. Empty
                                            // strings are compared too, and each info tag is
                                            // dereferenced, so the tag list is expected to hold no
                                            // nulls.
                                            case "ALLEQUAL":
                                                if (field.equalsIgnoreCase("TAG")) {
                                                    List<String> tags = infos.getTags();
                                                    if (tags!=null && tags.size() > 0) {
                                                        ArrayList<Boolean> newList = new ArrayList<>();
                                                        for (String key : contents) {
                                                            for (String tag : tags) {
                                                                if (tag.equals(key)) {
                                                                    newList.add(true);
                                                                    break;
                                                                }
                                                            }
                                                        }

                                                        // 如果不都包含，那么就不展示，白名单
                                                        if (newList.size() < contents.size()) {
                                                            ruleData.remove(itemData);
                                                        }
                                                    }
                                                } else if (field.equalsIgnoreCase("TAG_CATEGORY")) {
                                                    List<String> tags = infos.getCategory();
                                                    if (tags!=null && tags.size() > 0) {
                                                        ArrayList<Boolean> newList = new ArrayList<>();
                                                        for (String key : contents) {
                                                            for (String tag : tags) {
                                                                if (tag.equals(key)) {
                                                                    newList.add(true);
                                                                    break;
                                                                }
                                                            }
                                                        }

                                                        // 如果不都包含，那么就不展示，白名单
                                                        if (newList.size() < contents.size()) {
                                                            ruleData.remove(itemData);
                                                        }
                                                    }
                                                } else if (field.equalsIgnoreCase("TYPE")) {
                                                    // newList holds at most one entry. So, when the page
                                                    // has a value, this keeps the module only when the
                                                    // rule has at most one key and, if there is one, it
                                                    // equals the page value. With two or more keys the
                                                    // module is then always removed. Without a page value
                                                    // the rule is skipped.
                                                    String type = infos.getType();
                                                    ArrayList<Boolean> newList = new ArrayList<>();
                                                    for (String key : contents) {
                                                        if (type != null && type.equals(key)) {
                                                            newList.add(true);
                                                            break;
                                                        }
                                                    }

                                                    // 如果不都包含，那么就不展示，白名单
                                                    if (type != null && newList.size() < contents.size()) {
                                                        ruleData.remove(itemData);
                                                    }
                                                } else if (field.equalsIgnoreCase("PATH")) {
                                                    String type = infos.getPath();
                                                    ArrayList<Boolean> newList = new ArrayList<>();
                                                    for (String key : contents) {
                                                        if (type != null && type.equals(key)) {
                                                            newList.add(true);
                                                            break;
                                                        }
                                                    }

                                                    // 如果不都包含，那么就不展示，白名单
                                                    if (type != null && newList.size() < contents.size()) {
                                                        ruleData.remove(itemData);
                                                    }
                                                } else if (field.equalsIgnoreCase("KEYWORDS")) {
                                                    String type = infos.getContent();
                                                    ArrayList<Boolean> newList = new ArrayList<>();
                                                    for (String key : contents) {
                                                        if (type != null && type.equals(key)) {
                                                            newList.add(true);
                                                            break;
                                                        }
                                                    }

                                                    // 如果不都包含，那么就不展示，白名单
                                                    if (type != null && newList.size() < contents.size()) {
                                                        ruleData.remove(itemData);
                                                    }
                                                }
                                                break;
                                            // Keeps the module when any info tag equals any
                                            // non-null key and removes it otherwise. Tags [a, d]
                                            // with keys [d, e] keep it. Unlike the blacklist,
                                            // empty strings count as matches here, and an info
                                            // with no tags skips the rule.
                                            case "CONTAINS":
                                                if (field.equalsIgnoreCase("TAG")) {
                                                    List<String> tags = infos.getTags();
                                                    if (tags != null && tags.size() > 0) {
                                                        boolean matched = false;
                                                        for (String tag : tags) {
                                                            for (String key : contents) {
                                                                if (key != null && key.equals(tag)) {
                                                                    matched = true;
                                                                    break;
                                                                }
                                                            }
                                                        }

                                                        // 如果都不包含，那么就不展示，白名单
                                                        if (!matched) {
                                                            ruleData.remove(itemData);
                                                        }
                                                    }
                                                } else if (field.equalsIgnoreCase("TAG_CATEGORY")) {
                                                    List<String> tags = infos.getCategory();
                                                    if (tags != null && tags.size() > 0) {
                                                        boolean matched = false;
                                                        for (String tag : tags) {
                                                            for (String key : contents) {
                                                                if (key != null && key.equals(tag)) {
                                                                    matched = true;
                                                                    break;
                                                                }
                                                            }
                                                        }

                                                        // 如果都不包含，那么就不展示，白名单
                                                        if (!matched) {
                                                            ruleData.remove(itemData);
                                                        }
                                                    }
                                                } else if (field.equalsIgnoreCase("TYPE")) {
                                                    String type = infos.getType();
                                                    if (!TextUtils.isEmpty(type)) {
                                                        boolean matched = false;
                                                        for (String key : contents) {
                                                            if (type.equals(key)) {
                                                                matched = true;
                                                            }
                                                        }

                                                        // 如果都不包含，那么就不展示，白名单
                                                        if (!matched) {
                                                            ruleData.remove(itemData);
                                                        }
                                                    }
                                                } else if (field.equalsIgnoreCase("PATH")) {
                                                    String type = infos.getPath();
                                                    if (!TextUtils.isEmpty(type)) {
                                                        boolean matched = false;
                                                        for (String key : contents) {
                                                            if (type.equals(key)) {
                                                                matched = true;
                                                            }
                                                        }

                                                        // 如果都不包含，那么就不展示，白名单
                                                        if (!matched) {
                                                            ruleData.remove(itemData);
                                                        }
                                                    }
                                                } else if (field.equalsIgnoreCase("KEYWORDS")) {
                                                    String type = infos.getContent();
                                                    if (!TextUtils.isEmpty(type)) {
                                                        boolean matched = false;
                                                        for (String key : contents) {
                                                            if (!TextUtils.isEmpty(key) && type.contains(key)) {
                                                                matched = true;
                                                            }
                                                        }

                                                        // 如果都不包含，那么就不展示，白名单
                                                        if (!matched) {
                                                            ruleData.remove(itemData);
                                                        }
                                                    }
                                                }
                                                break;
                                            // Keeps the module only when the info path equals one
                                            // of the comma-separated pieces of the info's filter
                                            // path, and the rule keys are not used. An empty path
                                            // is allowed and empty pieces are not skipped, so path
                                            // "" matches filter "a,,b". A missing filter path or a
                                            // null path skips the rule.
                                            case "JSON":
                                                String path = infos.getPath();
                                                String filterPath = infos.getFilterPath();
                                                if (!TextUtils.isEmpty(filterPath) && path != null) {

                                                    List<String> paths = Arrays.asList(filterPath.split(","));
                                                    boolean matched = false;
                                                    for (String s : paths) {
                                                        if (path.equals(s)) {
                                                            matched = true;
                                                        }
                                                    }

                                                    if (!matched) {
                                                        ruleData.remove(itemData);
                                                    }
                                                }
                                                break;
                                        }
                                    }

                                }
                            }
                        }
                    }
                }

                // 获取区域位置数
                for (int i = 1; i < infos.getBlockIndex()+1; i++) {
                    // Each block index scans all surviving modules in ruleData order, so this pass
                    // costs indexes times modules.
                    for (int j = 0; j < ruleData.size(); j++) {
                        AdvertisSystemResponse.AdvertisData advertisData = ruleData.get(j);
                        if (i == advertisData.getBlockIndex()) {
                            // A null or false entry means no module holds this index yet. A true
                            // entry means the module chosen for it is the last element of
                            // selectedList.
                            Boolean indexTaken = indexMap.get(i);
                            // 非空判断
                            if (indexTaken!=null && indexTaken) {
                                // 除去多余的
                                if (selectedList.size() > 0) {
                                    // selectedList starts empty on this path and only grows in
                                    // rising index order, so its last element always belongs to
                                    // the current index. Replacing that element on a strictly
                                    // larger sort index keeps the highest one per index. Sort
                                    // indexes 3 then 5 at index 2 end with the 5, and a tie keeps
                                    // the earlier module.
                                    AdvertisSystemResponse.AdvertisData data = selectedList.get(selectedList.size() - 1);
                                    if (advertisData.getSortIndex() > data.getSortIndex()) {
                                        selectedList.remove(selectedList.size() - 1);
                                        selectedList.add(advertisData);
                                    }
                                }
                            }else {
                                // The first module found for this index claims it and is appended.
                                indexMap.put(i, true);
                                selectedList.add(advertisData);
                            }
                        }
                    }
                }

                // selectedList存放的就是集合，开始获取对应的类型
                String firstTemplateKey = "";
                // Modules are visited in block-index order, and only the two accepted template
                // keys are used. The first accepted key met decides which one the bean gets, and
                // modules with the other key, another key or none add nothing. Blocks 1 PUT_LEADS,
                // 2 VOTE_LEADS and 3 PUT_LEADS give type PUT_LEADS and the contents of blocks 1
                // and 3.
                for (int i = 0; i < selectedList.size(); i++) {
                    AdvertisSystemResponse.AdvertisData advertisData = selectedList.get(i);
                    if (!TextUtils.isEmpty(advertisData.getTemplateKey())) {
                        if ("VOTE_LEADS".equals(advertisData.getTemplateKey()) || "PUT_LEADS".equals(advertisData.getTemplateKey())) {
                            // 只能展示同种类型的数据
                            if (TextUtils.isEmpty(firstTemplateKey)) {
                                // An empty firstTemplateKey marks that no accepted module has been
                                // seen yet, so only the first one met sets it.
                                firstTemplateKey = advertisData.getTemplateKey();
                            }

                            if (firstTemplateKey.equals(advertisData.getTemplateKey())) {
                                // 数据类型
                                productBean.setType(advertisData.getTemplateKey());
                                advertisList.addAll(advertisData.getContents());
                            }
                        }
                    }
                }
            }
        }

        // The list is attached on every path, so when nothing is selected the bean carries an
        // empty list.
        productBean.setAdList(advertisList);
        return productBean;
    }

    /**
     * 返回广告的数据集合
     */
    public static AdvertVoteProductBean select(SystemAdRequest adRequest, AdvertScreenInfo infos) {
        // Takes the same arguments and returns the same result as selectVoteProduct, with no added
        // work.
        return selectVoteProduct(adRequest, infos);
    }

    /**
     * Returns a new list with at most one content item per kept module, in data-list order. Unlike
     * the other path, it writes the item index and image URL onto the content objects it reads.
     * The request's data list is expected to be non-null, since its size is read without a check.
     */
    public static List<AdvertisSystemResponse.AdvertisData.ContentsBean> selectContents(SystemAdRequest adRequest) {
        List<AdvertisSystemResponse.AdvertisData.ContentsBean> adList = new ArrayList<>();
        // Every module is appended here and taken out again if its location or tags rule it out.
        // After the first loop it therefore holds only the kept modules, in their original order.
        List<AdvertisSystemResponse.AdvertisData> data = new ArrayList<>();
        List<AdvertisSystemResponse.AdvertisData> dataList = adRequest.getDataList();
        // Holds the comma-separated info tags, split as they are. Spaces around commas stay part
        // of each tag, and matching is exact and case-sensitive.
        String tagStr = adRequest.getTagStr();
        // Width and hight are later compared with == against each image's size, so only identical
        // double values select an image.
        double width = adRequest.getWidth();
        double hight = adRequest.getHight();
        for (int i = 0; i < dataList.size(); i++) {
            AdvertisSystemResponse.AdvertisData advertisData = dataList.get(i);
            data.add(advertisData);
            List<String> blackTags = advertisData.getBlackTags();
            List<String> whiteTags = advertisData.getWhiteTags();
            // Both tag filters apply only to modules at the requested location, and the location
            // match is exact.
            if (advertisData.getBlockKey().equals(adRequest.getLocation())) {
                // 黑名单:当前文章含有主要黑标签，该项不展示
                if (!TextUtils.isEmpty(tagStr) && blackTags != null) {
                    for (int j = 0; j < blackTags.size(); j++) {
                        // Tags "a,b" with black tags [c, b] remove the module on b, and empty
                        // black tags are skipped. An empty tag string or a null black list skips
                        // this filter.
                        if (!TextUtils.isEmpty(blackTags.get(j)) && Arrays.asList(tagStr.split(",")).contains(blackTags.get(j))) {
                            data.remove(advertisData);
                            break;
                        }
                    }
                }

                // 白名单:当前文章的所有标签都在白名单内时，该项才能展示
                if (!TextUtils.isEmpty(tagStr) && whiteTags != null && whiteTags.size() > 0) {
                    List<String> tagList = Arrays.asList(tagStr.split(","));
                    // containsAll requires every info tag to be whitelisted, not every white tag
                    // to be present. Tags "a,b" with white tags [a, b, c] keep the module, while
                    // "a,d" removes it. An empty tag string or an empty white list skips this
                    // check.
                    boolean allTagsWhitelisted = whiteTags.containsAll(tagList);
                    if (!allTagsWhitelisted) {
                        data.remove(advertisData);
                    }
                }
            } else {
                // Modules for any other location are dropped without looking at their tags.
                data.remove(advertisData);
            }
        }

        for (int i = 0; i < data.size(); i++) {
            AdvertisSystemResponse.AdvertisData advertisData = data.get(i);
            int blockIndex = advertisData.getBlockIndex();
            List<AdvertisSystemResponse.AdvertisData.ContentsBean> contents = advertisData.getContents();
            // Modules without contents add nothing and also skip the fallback below, which reads
            // contents.get(0) and so needs at least one item.
            if (contents != null && contents.size() > 0) {
                // Each visited content gets the module's block index as its item index before its
                // images are checked. Contents after the first image match are never visited, so
                // they keep whatever index they had.
                contentsLoop:
                for (AdvertisSystemResponse.AdvertisData.ContentsBean contentsBean : contents) {
                    // 设置该内容对应的item位置数
                    contentsBean.setItemIndex(blockIndex);
                    // 根据屏幕宽高取相册的对应图片路径
                    List<AdvertisSystemResponse.AdvertisData.ContentsBean.ImgUrlsBean> imgUrls = contentsBean.getImgUrls();
                    if (imgUrls != null && imgUrls.size() > 0) {
                        for (AdvertisSystemResponse.AdvertisData.ContentsBean.ImgUrlsBean imgUrlsBean : imgUrls) {
                            double height = imgUrlsBean.getHeight();
                            // A request of 1080 by 1920 matches only an image whose getWeight() is
                            // 1080 and whose height is 1920. Among such images, the first one with
                            // a non-empty URL wins.
                            if (width == imgUrlsBean.getWeight() && hight == height) {
                                if (!TextUtils.isEmpty(imgUrlsBean.getImgUrl())) {
                                    // The chosen URL is copied onto the content, which becomes the
                                    // only item this module contributes.
                                    contentsBean.setImgUrl(imgUrlsBean.getImgUrl());
                                    adList.add(contentsBean);
                                    // 找到匹配的图片后不再处理该模块的其余内容
                                    break contentsLoop;
                                }
                            }
                        }
                    }
                }
                // 首页的开屏广告如果没有找到当前分辨率的跳屏广告数据，那么就取第一条数据
                if ("index".equals(adRequest.getLocation())&& adList.size()==0) {
                    // contents is non-empty here because of the check above. The first item is
                    // added with the image URL it already had, and it is skipped when that URL is
                    // empty.
                    AdvertisSystemResponse.AdvertisData.ContentsBean contentsBean = contents.get(0);
                    if (!TextUtils.isEmpty(contentsBean.getImgUrl())) {
                        adList.add(contentsBean);

                    }
                }
            }
        }
        // Each returned item is a content object taken from the request, not a copy, with its item
        // index and possibly its image URL overwritten.
        return adList;
    }

}
