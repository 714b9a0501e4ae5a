// Stand-in for Huawei Scan Kit's format readers (no registry serves Scan Kit): hands the picture to a ZXing reader, the
// hints translated (PHOTO_MODE asks ZXing to try harder), and gives back its result.
package com.huawei.hms.scankit.p;

import com.google.zxing.ReaderException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

abstract class ZXingReader implements Reader {
    private final com.google.zxing.Reader reader;

    ZXingReader(com.google.zxing.Reader reader) {
        this.reader = reader;
    }

    @Override
    public Result decode(BinaryBitmap binaryBitmap, Map<DecodeHintType, ?> map) throws NotFoundException {
        try {
            return new Result(reader.decode(binaryBitmap.toZXing(), toZXing(map)));
        } catch (ReaderException e) {
            throw NotFoundException.getNotFoundInstance();
        }
    }

    static Map<com.google.zxing.DecodeHintType, Object> toZXing(Map<DecodeHintType, ?> map) {
        Map<com.google.zxing.DecodeHintType, Object> hints = new EnumMap<>(com.google.zxing.DecodeHintType.class);
        if (map.containsKey(DecodeHintType.PHOTO_MODE)) {
            hints.put(com.google.zxing.DecodeHintType.TRY_HARDER, Boolean.TRUE);
        }
        List<com.google.zxing.BarcodeFormat> formats = new ArrayList<>();
        for (Object format : (Collection<?>) map.get(DecodeHintType.POSSIBLE_FORMATS)) {
            formats.add(com.google.zxing.BarcodeFormat.valueOf(((Enum<?>) format).name()));
        }
        hints.put(com.google.zxing.DecodeHintType.POSSIBLE_FORMATS, formats);
        return hints;
    }
}
