package com.huawei.hms.scankit.p;

import com.huawei.hms.scankit.aiscan.common.BarcodeFormat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public final class MultiFormatScanner implements Reader {

    /**
     * Returns true when the result should be rejected; every caller turns true into
     * NotFoundException. The value is the vertical gap between the first two result points divided
     * by f: y 100 and 140 with f 100 give 0.4, which rejects only when f2 is above 1.5, while any
     * value under 0.3 always rejects. At least two non-null result points are required.
     */
    public static boolean isAcceptableRatio(Result result, float f, float f2) {
        double abs = (double) (Math.abs(result.getResultPoints()[0].getY() - result.getResultPoints()[1].getY()) / f);
        return (abs < 0.55d && f2 > 1.5f) || abs < 0.3d;
    }

    @Override // com.huawei.hms.scankit.p.Reader
    public Result decode(BinaryBitmap binaryBitmap, Map<DecodeHintType, ?> map) throws NotFoundException {
        return decodeWithReaders(binaryBitmap, createReaders(map), map);
    }

    /**
     * A null map or a map without POSSIBLE_FORMATS gives an empty array, so decoding then always
     * fails. The add order sets which reader gets the first try.
     */
    public Reader[] createReaders(Map<DecodeHintType, ?> map) {
        Collection collection;
        if (map == null) {
            collection = null;
        } else {
            collection = (Collection) map.get(DecodeHintType.POSSIBLE_FORMATS);
        }
        ArrayList arrayList = new ArrayList();
        if (collection != null) {
            if (collection.contains(BarcodeFormat.UPC_A) || collection.contains(BarcodeFormat.UPC_E) || collection.contains(BarcodeFormat.EAN_13) || collection.contains(BarcodeFormat.EAN_8) || collection.contains(BarcodeFormat.CODABAR) || collection.contains(BarcodeFormat.CODE_39) || collection.contains(BarcodeFormat.CODE_93) || collection.contains(BarcodeFormat.CODE_128) || collection.contains(BarcodeFormat.ITF)) {
                arrayList.add(new OneDReader(map));
            }
            if (collection.contains(BarcodeFormat.QR_CODE)) {
                arrayList.add(new QRCodeReader());
            }
            if (collection.contains(BarcodeFormat.DATA_MATRIX)) {
                arrayList.add(new DataMatrixReader());
            }
            if (collection.contains(BarcodeFormat.AZTEC)) {
                arrayList.add(new AztecReader());
            }
            if (collection.contains(BarcodeFormat.PDF_417)) {
                arrayList.add(new PDF417Reader());
            }
        }
        return (Reader[]) arrayList.toArray(new Reader[arrayList.size()]);
    }

    /**
     * Readers are tried in array order and the first one that does not throw NotFoundException
     * wins. A null result is returned as it is, and only NotFoundException moves on to the next
     * reader. An empty or null array always ends in NotFoundException.
     */
    private Result decodeWithReaders(BinaryBitmap binaryBitmap, Reader[] readerArr, Map<DecodeHintType, ?> map) throws NotFoundException {
        if (readerArr != null) {
            for (Reader reader : readerArr) {
                try {
                    Result decode = reader.decode(binaryBitmap, map);
                    if (!(decode == null || decode.getResultPoints() == null)) {
                        ResultPoint[] resultPoints = decode.getResultPoints();
                        int length = resultPoints.length;
                        int i = 0;
                        for (int i2 = 0; i2 < length; i2++) {
                            if (resultPoints[i2] != null) {
                                i++;
                            }
                        }
                        // A PDF_417 result whose points are all null is treated as not found, so
                        // later readers still get a chance.
                        if (i == 0 && decode.getBarcodeFormat() == BarcodeFormat.PDF_417) {
                            throw NotFoundException.getNotFoundInstance();
                        }
                    }
                    return decode;
                } catch (NotFoundException unused) {
                }
            }
        }
        throw NotFoundException.getNotFoundInstance();
    }

    /**
     * fArr[0] receives the scale factor used, and fArr[1] is raised to 2 only when the inverted
     * pass of decodeDownscaled succeeded. When binaryBitmap2 is null, PHOTO_MODE is absent and
     * SINGLE_PASS is set, no pass runs and NotFoundException is thrown.
     */
    public Result decodeWithPhotoMode(BinaryBitmap binaryBitmap, BinaryBitmap binaryBitmap2, Map<DecodeHintType, Object> map, Downscaler downscaler, ScaleHints scaleHints) throws NotFoundException {
        BinaryBitmap binaryBitmap3 = binaryBitmap;
        Result result = null;
        boolean containsKey = map.containsKey(DecodeHintType.PHOTO_MODE);
        float[] fArr = {1.0f, 0.0f};
        boolean z = false;
        if (binaryBitmap2 != null) {
            result = decodeMultiScale(binaryBitmap2, downscaler, map, fArr, scaleHints);
        } else if (containsKey || !ScanConfig.SINGLE_PASS) {
            result = decodeDownscaled(binaryBitmap3, downscaler, map, fArr);
            if (fArr[1] > 1.0f) {
                z = true;
            }
        }
        if (result != null) {
            if (z) {
                // Points found on the inverted bitmap are mirrored back vertically.
                ResultPoint[] resultPoints = result.getResultPoints();
                if (resultPoints != null) {
                    for (int i = 0; i < resultPoints.length; i++) {
                        if (resultPoints[i] != null) {
                            // y becomes height - 1 - y of the original bitmap: with a height of
                            // 1080, y 100 maps to 979.
                            resultPoints[i] = new ResultPoint(resultPoints[i].getX(), (((float) binaryBitmap.getHeight()) - 1.0f) - resultPoints[i].getY());
                        }
                    }
                }
            }
            return result;
        }
        throw NotFoundException.getNotFoundInstance();
    }

    /**
     * First pass: the shorter side divided by 500, never below 1, so a 2000 px side scales by 4. A
     * result that isAcceptableRatio flags is discarded, and the fallback then uses the side
     * divided by 250, a factor of 8 for 2000 px.
     */
    private Result decodeMultiScale(BinaryBitmap binaryBitmap, Downscaler downscaler, Map<DecodeHintType, Object> map, float[] fArr, ScaleHints scaleHints) throws NotFoundException {
        float f;
        Result result;
        float targetSize = scaleHints.getTargetSize();
        float width = binaryBitmap.getWidth() < binaryBitmap.getHeight() ? (float) binaryBitmap.getWidth() : (float) binaryBitmap.getHeight();
        float f2 = width / 500.0f;
        float f3 = 1.0f;
        if (f2 < 1.0f) {
            f2 = 1.0f;
        }
        BinaryBitmap scale = downscaler.scale(binaryBitmap, f2);
        Reader[] createReaders = createReaders(map);
        // Hit rate passed to isAcceptableRatio; with no samples it counts as 1.
        if (scaleHints.getSampleCount() > 0.0f) {
            f = scaleHints.getHitCount() / scaleHints.getSampleCount();
        } else {
            f = 1.0f;
        }
        try {
            Result decodeWithReaders = decodeWithReaders(scale, createReaders, map);
            if (isAcceptableRatio(decodeWithReaders, targetSize / f2, f)) {
                throw NotFoundException.getNotFoundInstance();
            }
            result = decodeWithReaders;
        } catch (NotFoundException unused) {
            result = null;
        }
        if (result == null && ScanConfig.PHOTO_FALLBACK) {
            float f4 = width / 250.0f;
            if (!(f4 < 1.0f)) {
                f3 = f4;
            }
            scale = downscaler.scaleCoarse(binaryBitmap, f3);
            try {
                // PHOTO_MODE_NUM is written into the caller's map and stays there after return.
                map.put(DecodeHintType.PHOTO_MODE_NUM, 2);
                Result decodeWithReaders2 = decodeWithReaders(downscaler.scaleAlt(scale), createReaders, map);
                if (isAcceptableRatio(decodeWithReaders2, targetSize / f3, f)) {
                    throw NotFoundException.getNotFoundInstance();
                }
                result = decodeWithReaders2;
            } catch (NotFoundException unused2) {
                map.put(DecodeHintType.PHOTO_MODE_NUM, 1);
                // Last attempt; a NotFoundException here leaves the method uncaught.
                Result decodeWithReaders3 = decodeWithReaders(downscaler.scaleLow(scale), createReaders, map);
                if (isAcceptableRatio(decodeWithReaders3, targetSize / f3, f)) {
                    throw NotFoundException.getNotFoundInstance();
                }
                result = decodeWithReaders3;
            }
            // The scale reported through fArr and used for point adjustment has to match the
            // bitmap the result came from.
            f2 = f3;
        }
        fArr[0] = f2;
        if (result != null) {
            ScaleAdjuster.adjust(scale.getMatrix(), result, f2, scaleHints);
        }
        return result;
    }

    private Result decodeDownscaled(BinaryBitmap binaryBitmap, Downscaler downscaler, Map<DecodeHintType, Object> map, float[] fArr) throws NotFoundException {
        float f;
        BinaryBitmap binaryBitmap2;
        // Factor from the shorter side over 1080, so 2160 gives 2. With SINGLE_PASS the factor is
        // used even below 1; otherwise it is applied only above 1.5, so 1440 (1.33) stays at 1.
        float min = ((float) Math.min(binaryBitmap.getHeight(), binaryBitmap.getWidth())) * 1.0f;
        float f2 = 1.0f;
        float f3 = min / 1080.0f;
        if (ScanConfig.SINGLE_PASS) {
            binaryBitmap2 = downscaler.downscale(binaryBitmap, f3);
            f = f3;
        } else {
            if (f3 > 1.5f) {
                f2 = f3;
            }
            binaryBitmap2 = downscaler.downscale(binaryBitmap, f2);
            f = f2;
        }
        Reader[] createReaders = createReaders(map);
        if (ScanConfig.FULL_SEARCH || !ScanConfig.SINGLE_PASS) {
            Result result = null;
            // Pass 0 tries the downscaled bitmap, then optionally a high variant; pass 1 tries an
            // inverted copy. The loop stops at the first success.
            for (int i = 0; i < 2; i++) {
                if (i == 1) {
                    BinaryBitmap inverted = BitmapInverter.invert(binaryBitmap2);
                    try {
                        result = decodeWithReaders(downscaler.scaleFallback(inverted), createReaders, map);
                        // Marks the result as coming from the inverted bitmap, so the caller
                        // mirrors its points.
                        fArr[1] = 2.0f;
                        break;
                    } catch (NotFoundException unused) {
                    }
                } else {
                    try {
                        try {
                            result = decodeWithReaders(downscaler.scaleFine(binaryBitmap2), createReaders, map);
                            break;
                        } catch (NotFoundException unused2) {
                            // If this retry also fails, the outer catch sends the loop on to the
                            // inverted pass.
                            if (ScanConfig.PHOTO_FALLBACK) {
                                map.put(DecodeHintType.PHOTO_MODE_NUM, 1);
                                result = decodeWithReaders(downscaler.scaleHigh(binaryBitmap2), createReaders, map);
                                break;
                            }
                        }
                    } catch (NotFoundException unused3) {
                    }
                }
            }
            if (result != null) {
                ScaleAdjuster.adjust(binaryBitmap2.getMatrix(), result, f, null);
            }
            fArr[0] = f;
            return result;
        }
        // A NotFoundException from this single attempt goes straight to the caller.
        map.put(DecodeHintType.PHOTO_MODE_NUM, 0);
        Result decodeWithReaders = decodeWithReaders(binaryBitmap2, createReaders, map);
        if (decodeWithReaders != null) {
            ScaleAdjuster.adjust(binaryBitmap2.getMatrix(), decodeWithReaders, f, null);
        }
        fArr[0] = f;
        return decodeWithReaders;
    }

    public Result decodeDispatch(BinaryBitmap binaryBitmap, BinaryBitmap binaryBitmap2, BinaryBitmap binaryBitmap3, Map<DecodeHintType, ?> map, Downscaler downscaler, ScaleHints scaleHints) throws NotFoundException {
        if (binaryBitmap3 != null) {
            return decodeAdaptive(binaryBitmap3, downscaler, map, scaleHints);
        }
        return decodeFallback(binaryBitmap, binaryBitmap2, downscaler, map);
    }

    /**
     * width holds the shorter side from here on. A result without metadata but with at least three
     * points is not returned; its points are kept and put on whichever later result succeeds.
     */
    public Result decodeAdaptive(BinaryBitmap binaryBitmap, Downscaler downscaler, Map<DecodeHintType, ?> map, ScaleHints scaleHints) throws NotFoundException {
        ResultPoint[] resultPoints = null;
        int width = binaryBitmap.getWidth();
        int height = binaryBitmap.getHeight();
        int i = 0;
        if (width >= height) {
            width = height;
        }
        // Below 128 px on the shorter side the bitmap is rescaled first, but only when SKIP_SCALE
        // is set.
        float f = (((float) width) * 1.0f) / 128.0f;
        if (f < 1.0f && ScanConfig.SKIP_SCALE) {
            binaryBitmap = downscaler.rescale(binaryBitmap, f);
        }
        float f2 = 1.0f;
        float f3 = (((float) width) * 1.0f) / 500.0f;
        if (!(f3 < 1.0f)) {
            f2 = f3;
        }
        try {
            Result decodeWithReaders = decodeWithReaders(downscaler.scale(binaryBitmap, f2), createReaders(map), map);
            if (decodeWithReaders != null && decodeWithReaders.getResultMetadata() != null) {
                ScaleAdjuster.adjustPoints(decodeWithReaders.getResultPoints(), f2, scaleHints);
                return decodeWithReaders;
            }
            if (!ScanConfig.SKIP_SCALE && decodeWithReaders != null && decodeWithReaders.getResultMetadata() == null && decodeWithReaders.getResultPoints().length >= 3) {
                i = 1;
                // The copy keeps the points from being changed when the result object is reused.
                resultPoints = (ResultPoint[]) decodeWithReaders.getResultPoints().clone();
            }
            throw NotFoundException.getNotFoundInstance();
        } catch (NotFoundException unused) {
            Result decodeAtScale = decodeAtScale(width, binaryBitmap, downscaler, map, scaleHints);
            if (decodeAtScale == null) {
                throw NotFoundException.getNotFoundInstance();
            }
            if (i != 0) {
                decodeAtScale.clearPoints();
                decodeAtScale.setPoints(resultPoints);
                // The transplanted points are adjusted with f2, the scale of the pass they came
                // from.
                ScaleAdjuster.adjustPoints(decodeAtScale.getResultPoints(), f2, scaleHints);
            }
            return decodeAtScale;
        }
    }

    /**
     * The first two tries use the shorter side over 250, never below 1. The last try decodes the
     * source matrix at full size, so its points are adjusted by 1. Only that last try may return a
     * result without metadata.
     */
    private Result decodeAtScale(int i, BinaryBitmap binaryBitmap, Downscaler downscaler, Map<DecodeHintType, ?> map, ScaleHints scaleHints) throws NotFoundException {
        float f = (((float) i) * 1.0f) / 250.0f;
        if (f < 1.0f) {
            f = 1.0f;
        }
        BinaryBitmap scaled = downscaler.scaleCoarse(binaryBitmap, f);
        Reader[] createReaders = createReaders(map);
        try {
            Result decodeWithReaders = decodeWithReaders(downscaler.scaleAlt(scaled), createReaders, map);
            if (decodeWithReaders == null || decodeWithReaders.getResultMetadata() == null) {
                throw NotFoundException.getNotFoundInstance();
            }
            ScaleAdjuster.adjustPoints(decodeWithReaders.getResultPoints(), f, scaleHints);
            return decodeWithReaders;
        } catch (NotFoundException unused) {
            try {
                Result decodeWithReaders2 = decodeWithReaders(downscaler.scaleLow(scaled), createReaders, map);
                if (decodeWithReaders2 == null || decodeWithReaders2.getResultMetadata() == null) {
                    throw NotFoundException.getNotFoundInstance();
                }
                ScaleAdjuster.adjustPoints(decodeWithReaders2.getResultPoints(), f, scaleHints);
                return decodeWithReaders2;
            } catch (NotFoundException unused2) {
                LuminanceSource luminanceSource = new LuminanceSource(binaryBitmap.getSource().getMatrix());
                BinaryBitmap binaryBitmap2 = new BinaryBitmap(luminanceSource);
                Result decodeWithReaders3 = decodeWithReaders(binaryBitmap2, createReaders, map);
                if (decodeWithReaders3 != null && decodeWithReaders3.getResultMetadata() != null) {
                    ScaleAdjuster.adjustPoints(decodeWithReaders3.getResultPoints(), 1.0f, scaleHints);
                }
                return decodeWithReaders3;
            }
        }
    }

    /**
     * Same flow as decodeAdaptive with 1080 as the reference side. Here too the transplanted points
     * are adjusted with the scale of the pass they came from.
     */
    public Result decodeFallback(BinaryBitmap binaryBitmap, BinaryBitmap binaryBitmap2, Downscaler downscaler, Map<DecodeHintType, ?> map) throws NotFoundException {
        BinaryBitmap binaryBitmap3;
        int width = binaryBitmap.getWidth();
        int height = binaryBitmap.getHeight();
        ResultPoint[] resultPoints = null;
        int i = 0;
        if (width >= height) {
            width = height;
        }
        float f = (((float) width) * 1.0f) / 1080.0f;
        float f2 = 1.0f;
        // The factor never falls below 1, so small bitmaps are not upscaled.
        if (!(f > 1.0f)) {
            f = 1.0f;
        }
        if (ScanConfig.SINGLE_PASS) {
            BinaryBitmap scale = downscaler.downscale(binaryBitmap, f);
            f2 = f;
            binaryBitmap3 = scale;
        } else {
            if (f > 1.5f) {
                f2 = f;
            }
            binaryBitmap3 = downscaler.downscale(binaryBitmap, f2);
        }
        Reader[] createReaders = createReaders(map);
        try {
            Result decodeWithReaders = decodeWithReaders(binaryBitmap3, createReaders, map);
            if (decodeWithReaders != null && decodeWithReaders.getResultMetadata() != null) {
                ScaleAdjuster.adjustPoints(decodeWithReaders.getResultPoints(), f2, null);
                return decodeWithReaders;
            }
            if (!ScanConfig.SKIP_SCALE && decodeWithReaders != null && decodeWithReaders.getResultMetadata() == null && decodeWithReaders.getResultPoints().length >= 3) {
                i = 1;
                resultPoints = (ResultPoint[]) decodeWithReaders.getResultPoints().clone();
            }
            throw NotFoundException.getNotFoundInstance();
        } catch (NotFoundException unused) {
            Result decodeFallbackAtScale = decodeFallbackAtScale(width, downscaler, binaryBitmap, binaryBitmap2, map);
            if (decodeFallbackAtScale == null) {
                throw NotFoundException.getNotFoundInstance();
            } else if (i == 0) {
                return decodeFallbackAtScale;
            } else {
                decodeFallbackAtScale.clearPoints();
                decodeFallbackAtScale.setPoints(resultPoints);
                ScaleAdjuster.adjustPoints(decodeFallbackAtScale.getResultPoints(), f2, null);
                return decodeFallbackAtScale;
            }
        }
    }

    /**
     * The doubled pass runs only with SINGLE_PASS; otherwise decoding goes straight to
     * binaryBitmap2 at the shorter side over 1080, never below 1.
     */
    private Result decodeFallbackAtScale(int i, Downscaler downscaler, BinaryBitmap binaryBitmap, BinaryBitmap binaryBitmap2, Map<DecodeHintType, ?> map) throws NotFoundException {
        Reader[] createReaders = createReaders(map);
        try {
            if (ScanConfig.SINGLE_PASS) {
                float f = (((float) i) * 1.0f) / 500.0f;
                if (!(f > 1.0f)) {
                    f = 1.0f;
                }
                Result decodeWithReaders = decodeWithReaders(downscaler.scaleDouble(downscaler.scale(binaryBitmap, f)), createReaders, map);
                if (decodeWithReaders != null && decodeWithReaders.getResultMetadata() != null) {
                    ScaleAdjuster.adjustPoints(decodeWithReaders.getResultPoints(), f, null);
                    return decodeWithReaders;
                }
            }
            throw NotFoundException.getNotFoundInstance();
        } catch (NotFoundException unused) {
            float f2 = (((float) i) * 1.0f) / 1080.0f;
            if (f2 <= 1.0f) {
                f2 = 1.0f;
            }
            Result decodeWithReaders2 = decodeWithReaders(downscaler.scaleSecondary(binaryBitmap2, f2), createReaders, map);
            if (!(decodeWithReaders2 == null || decodeWithReaders2.getResultMetadata() == null)) {
                ScaleAdjuster.adjustPoints(decodeWithReaders2.getResultPoints(), f2, null);
            }
            return decodeWithReaders2;
        }
    }
}
