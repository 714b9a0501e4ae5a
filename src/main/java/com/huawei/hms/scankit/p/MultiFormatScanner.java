/*
 * Decodes barcodes by building one reader per requested format family from the POSSIBLE_FORMATS
 * hint and trying the readers in order until one returns a result. The public entry points wrap
 * that loop in scaling strategies: the shorter image side is divided by a reference size (128,
 * 250, 500 or 1080) to pick a factor, the Downscaler produces a bitmap variant, and failing passes
 * fall back to coarser, alternate, inverted or full-size variants. Static ScanConfig flags choose
 * which passes run, and some passes write PHOTO_MODE_NUM into the caller's hint map before
 * decoding, so that map is changed by the call. Points of a successful result are passed to
 * ScaleAdjuster with the factor of the pass that produced them.
 */
package com.huawei.hms.scankit.p;

import com.huawei.hms.scankit.aiscan.common.BarcodeFormat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * Has no fields; every decode path builds a fresh reader array from the hints, so an instance
 * carries no state between calls.
 */
public final class MultiFormatScanner implements Reader {

    /**
     * Returns true when the result should be rejected; every caller turns true into
     * NotFoundException. The value is the vertical gap between the first two result points divided
     * by expectedSize: y 100 and 140 with expectedSize 100 give 0.4, which rejects only when hitRate
     * is above 1.5, while any value under 0.3 always rejects. At least two non-null result points are required.
     */
    public static boolean isUnacceptableRatio(Result result, float expectedSize, float hitRate) {
        double gap = (double) (Math.abs(result.getResultPoints()[0].getY() - result.getResultPoints()[1].getY()) / expectedSize);
        // A gap of 0.55 or more never rejects, whatever the hit rate; only gaps from 0.3 up to
        // 0.55 depend on hitRate.
        return (gap < 0.55d && hitRate > 1.5f) || gap < 0.3d;
    }

    @Override // com.huawei.hms.scankit.p.Reader
    public Result decode(BinaryBitmap binaryBitmap, Map<DecodeHintType, ?> map) throws NotFoundException {
        // With a null map or no POSSIBLE_FORMATS entry the reader array is empty, so this always
        // ends in NotFoundException.
        return decodeWithReaders(binaryBitmap, createReaders(map), map);
    }

    /**
     * The POSSIBLE_FORMATS value is cast to a raw Collection, so any other value type fails with
     * ClassCastException. Reader order matters because decodeWithReaders returns the first
     * success: one-dimensional, then QR, Data Matrix, Aztec, PDF417.
     */
    public Reader[] createReaders(Map<DecodeHintType, ?> map) {
        Collection formats;
        if (map == null) {
            formats = null;
        } else {
            formats = (Collection) map.get(DecodeHintType.POSSIBLE_FORMATS);
        }
        ArrayList readers = new ArrayList();
        if (formats != null) {
            // Any of the nine linear formats adds one OneDReader that receives the whole hint map;
            // for example {EAN_13, QR_CODE} yields [OneDReader, QRCodeReader].
            if (formats.contains(BarcodeFormat.UPC_A) || formats.contains(BarcodeFormat.UPC_E) || formats.contains(BarcodeFormat.EAN_13) || formats.contains(BarcodeFormat.EAN_8) || formats.contains(BarcodeFormat.CODABAR) || formats.contains(BarcodeFormat.CODE_39) || formats.contains(BarcodeFormat.CODE_93) || formats.contains(BarcodeFormat.CODE_128) || formats.contains(BarcodeFormat.ITF)) {
                readers.add(new OneDReader(map));
            }
            if (formats.contains(BarcodeFormat.QR_CODE)) {
                readers.add(new QRCodeReader());
            }
            if (formats.contains(BarcodeFormat.DATA_MATRIX)) {
                readers.add(new DataMatrixReader());
            }
            if (formats.contains(BarcodeFormat.AZTEC)) {
                readers.add(new AztecReader());
            }
            if (formats.contains(BarcodeFormat.PDF_417)) {
                readers.add(new PDF417Reader());
            }
        }
        // Returns an empty array when no listed format matches.
        return (Reader[]) readers.toArray(new Reader[readers.size()]);
    }

    /**
     * Tries readers in array order; a NotFoundException moves on to the next reader, while any
     * other exception propagates. A reader that returns null ends the loop with null, so every
     * caller checks the result for null.
     */
    private Result decodeWithReaders(BinaryBitmap binaryBitmap, Reader[] readers, Map<DecodeHintType, ?> map) throws NotFoundException {
        if (readers != null) {
            for (Reader reader : readers) {
                try {
                    Result result = reader.decode(binaryBitmap, map);
                    // Counts non-null points; a result with a null points array skips the check
                    // and is returned as is.
                    if (!(result == null || result.getResultPoints() == null)) {
                        ResultPoint[] resultPoints = result.getResultPoints();
                        int length = resultPoints.length;
                        int nonNullPoints = 0;
                        for (int index = 0; index < length; index++) {
                            if (resultPoints[index] != null) {
                                nonNullPoints++;
                            }
                        }
                        // A PDF_417 result with no usable points, for example [null, null] or an
                        // empty array, is thrown inside the try, so the catch below hands the
                        // bitmap to the next reader.
                        if (nonNullPoints == 0 && result.getBarcodeFormat() == BarcodeFormat.PDF_417) {
                            throw NotFoundException.getNotFoundInstance();
                        }
                    }
                    return result;
                } catch (NotFoundException ignored) {
                }
            }
        }
        // Reached when readers is null or empty, or when every reader failed.
        throw NotFoundException.getNotFoundInstance();
    }

    /**
     * scaleOut[0] receives the scale factor used, and scaleOut[1] is raised to 2 only when the
     * inverted pass of decodeDownscaled succeeded. When binaryBitmap2 is null, PHOTO_MODE is absent and
     * SINGLE_PASS is set, no pass runs and NotFoundException is thrown.
     */
    public Result decodeWithPhotoMode(BinaryBitmap binaryBitmap, BinaryBitmap binaryBitmap2, Map<DecodeHintType, Object> map, Downscaler downscaler, ScaleHints scaleHints) throws NotFoundException {
        BinaryBitmap binaryBitmap3 = binaryBitmap;
        Result result = null;
        // PHOTO_MODE only needs to be present as a key; its value is not read here.
        boolean photoMode = map.containsKey(DecodeHintType.PHOTO_MODE);
        float[] scaleOut = {1.0f, 0.0f};
        boolean inverted = false;
        // A supplied second bitmap takes precedence and goes through the multi-scale path;
        // decodeMultiScale never writes scaleOut[1], so mirroring only happens on the
        // decodeDownscaled path.
        if (binaryBitmap2 != null) {
            result = decodeMultiScale(binaryBitmap2, downscaler, map, scaleOut, scaleHints);
        } else if (photoMode || !ScanConfig.SINGLE_PASS) {
            result = decodeDownscaled(binaryBitmap3, downscaler, map, scaleOut);
            // decodeDownscaled sets scaleOut[1] to 2 only after its inverted pass succeeds.
            if (scaleOut[1] > 1.0f) {
                inverted = true;
            }
        }
        if (result != null) {
            if (inverted) {
                // Points found on the inverted bitmap are mirrored back vertically.
                ResultPoint[] resultPoints = result.getResultPoints();
                if (resultPoints != null) {
                    for (int i = 0; i < resultPoints.length; i++) {
                        if (resultPoints[i] != null) {
                            // Uses the height of the first bitmap: with height 1000 a point at y
                            // 10 becomes y 989, and x is unchanged.
                            resultPoints[i] = new ResultPoint(resultPoints[i].getX(), (((float) binaryBitmap.getHeight()) - 1.0f) - resultPoints[i].getY());
                        }
                    }
                }
            }
            return result;
        }
        // Also reached when decodeMultiScale returns null because its first pass failed and
        // PHOTO_FALLBACK is off.
        throw NotFoundException.getNotFoundInstance();
    }

    /**
     * First pass: the shorter side divided by 500, never below 1, so a 2000 px side scales by 4. A
     * result that isUnacceptableRatio flags is discarded, and the fallback then uses the side
     * divided by 250, a factor of 8 for 2000 px.
     */
    private Result decodeMultiScale(BinaryBitmap binaryBitmap, Downscaler downscaler, Map<DecodeHintType, Object> map, float[] scaleOut, ScaleHints scaleHints) throws NotFoundException {
        float hitRate;
        Result result;
        float targetSize = scaleHints.getTargetSize();
        // Despite its name, this holds the shorter of width and height.
        float width = binaryBitmap.getWidth() < binaryBitmap.getHeight() ? (float) binaryBitmap.getWidth() : (float) binaryBitmap.getHeight();
        float scale = width / 500.0f;
        float coarseScale = 1.0f;
        if (scale < 1.0f) {
            scale = 1.0f;
        }
        BinaryBitmap scaled = downscaler.scale(binaryBitmap, scale);
        Reader[] readers = createReaders(map);
        // Hit rate passed to isUnacceptableRatio; with no samples it counts as 1.
        if (scaleHints.getSampleCount() > 0.0f) {
            hitRate = scaleHints.getHitCount() / scaleHints.getSampleCount();
        } else {
            hitRate = 1.0f;
        }
        try {
            Result scaledResult = decodeWithReaders(scaled, readers, map);
            // The expected size is converted to scaled-bitmap pixels: targetSize 400 at scale 4
            // gives 100.
            if (isUnacceptableRatio(scaledResult, targetSize / scale, hitRate)) {
                throw NotFoundException.getNotFoundInstance();
            }
            result = scaledResult;
        } catch (NotFoundException ignored) {
            result = null;
        }
        // Without PHOTO_FALLBACK a rejected or failed first pass makes this method return null.
        if (result == null && ScanConfig.PHOTO_FALLBACK) {
            float coarseFactor = width / 250.0f;
            // A shorter side under 250 px leaves coarseScale at 1, so the coarse bitmap is never
            // enlarged.
            if (!(coarseFactor < 1.0f)) {
                coarseScale = coarseFactor;
            }
            // Reassigning scaled here makes the adjustment below use the matrix of the coarse
            // bitmap instead of the first one.
            scaled = downscaler.scaleCoarse(binaryBitmap, coarseScale);
            try {
                // The PHOTO_MODE_NUM value stays in the caller's map after this method returns: 2
                // if the alternate pass was accepted, 1 if the low pass ran.
                map.put(DecodeHintType.PHOTO_MODE_NUM, 2);
                Result altResult = decodeWithReaders(downscaler.scaleAlt(scaled), readers, map);
                if (isUnacceptableRatio(altResult, targetSize / coarseScale, hitRate)) {
                    throw NotFoundException.getNotFoundInstance();
                }
                result = altResult;
            } catch (NotFoundException ignored) {
                map.put(DecodeHintType.PHOTO_MODE_NUM, 1);
                // This pass runs inside the catch, so its NotFoundException, or a rejection by the
                // ratio check, leaves the method instead of returning null.
                Result lowResult = decodeWithReaders(downscaler.scaleLow(scaled), readers, map);
                if (isUnacceptableRatio(lowResult, targetSize / coarseScale, hitRate)) {
                    throw NotFoundException.getNotFoundInstance();
                }
                result = lowResult;
            }
            // The scale reported through scaleOut and used for point adjustment has to match the
            // bitmap the result came from.
            scale = coarseScale;
        }
        scaleOut[0] = scale;
        if (result != null) {
            ScaleAdjuster.adjust(scaled.getMatrix(), result, scale, scaleHints);
        }
        return result;
    }

    private Result decodeDownscaled(BinaryBitmap binaryBitmap, Downscaler downscaler, Map<DecodeHintType, Object> map, float[] scaleOut) throws NotFoundException {
        float scale;
        BinaryBitmap downscaled;
        // The reference side here is 1080, so a 2160 px short side gives a factor of 2.
        float shortSide = ((float) Math.min(binaryBitmap.getHeight(), binaryBitmap.getWidth())) * 1.0f;
        float cappedScale = 1.0f;
        float sideScale = shortSide / 1080.0f;
        // In single-pass mode the factor is used even below 1, so a 720 px side gives about 0.667;
        // otherwise it stays 1 unless above 1.5, so 1440 px (1.333) stays 1 and 2160 px becomes 2.
        if (ScanConfig.SINGLE_PASS) {
            downscaled = downscaler.downscale(binaryBitmap, sideScale);
            scale = sideScale;
        } else {
            if (sideScale > 1.5f) {
                cappedScale = sideScale;
            }
            downscaled = downscaler.downscale(binaryBitmap, cappedScale);
            scale = cappedScale;
        }
        Reader[] readers = createReaders(map);
        // The two-attempt loop runs when FULL_SEARCH is on or single-pass mode is off; only
        // single-pass mode without FULL_SEARCH takes the direct decode further down.
        if (ScanConfig.FULL_SEARCH || !ScanConfig.SINGLE_PASS) {
            Result result = null;
            for (int i = 0; i < 2; i++) {
                // The second iteration decodes an inverted copy; success marks scaleOut[1] so the
                // caller mirrors y back.
                if (i == 1) {
                    BinaryBitmap inverted = BitmapInverter.invert(downscaled);
                    try {
                        result = decodeWithReaders(downscaler.scaleFallback(inverted), readers, map);
                        scaleOut[1] = 2.0f;
                        break;
                    } catch (NotFoundException ignored) {
                    }
                } else {
                    try {
                        try {
                            // First iteration: the fine variant, then, with PHOTO_FALLBACK, the
                            // high variant with PHOTO_MODE_NUM 1; a failure of the high variant is
                            // caught by the outer catch and the loop moves on to the inverted
                            // attempt.
                            result = decodeWithReaders(downscaler.scaleFine(downscaled), readers, map);
                            break;
                        } catch (NotFoundException ignored) {
                            if (ScanConfig.PHOTO_FALLBACK) {
                                map.put(DecodeHintType.PHOTO_MODE_NUM, 1);
                                result = decodeWithReaders(downscaler.scaleHigh(downscaled), readers, map);
                                break;
                            }
                        }
                    } catch (NotFoundException ignored) {
                    }
                }
            }
            // If both iterations fail, result stays null and is returned as null after scaleOut[0]
            // is set.
            if (result != null) {
                ScaleAdjuster.adjust(downscaled.getMatrix(), result, scale, null);
            }
            scaleOut[0] = scale;
            return result;
        }
        // Direct path: PHOTO_MODE_NUM 0 and no extra variant; a NotFoundException here propagates
        // to the caller.
        map.put(DecodeHintType.PHOTO_MODE_NUM, 0);
        Result singleResult = decodeWithReaders(downscaled, readers, map);
        if (singleResult != null) {
            ScaleAdjuster.adjust(downscaled.getMatrix(), singleResult, scale, null);
        }
        scaleOut[0] = scale;
        return singleResult;
    }

    public Result decodeDispatch(BinaryBitmap binaryBitmap, BinaryBitmap binaryBitmap2, BinaryBitmap binaryBitmap3, Map<DecodeHintType, ?> map, Downscaler downscaler, ScaleHints scaleHints) throws NotFoundException {
        if (binaryBitmap3 != null) {
            // A non-null third bitmap selects the adaptive path; otherwise the first two bitmaps
            // go to the 1080-based fallback.
            return decodeAdaptive(binaryBitmap3, downscaler, map, scaleHints);
        }
        return decodeFallback(binaryBitmap, binaryBitmap2, downscaler, map);
    }

    public Result decodeAdaptive(BinaryBitmap binaryBitmap, Downscaler downscaler, Map<DecodeHintType, ?> map, ScaleHints scaleHints) throws NotFoundException {
        ResultPoint[] resultPoints = null;
        int width = binaryBitmap.getWidth();
        int height = binaryBitmap.getHeight();
        int pointsSaved = 0;
        // Keeps the shorter side in width; this value, not the rescaled bitmap's size, is what
        // every later factor uses.
        if (width >= height) {
            width = height;
        }
        // With SKIP_SCALE, a short side under 128 px is rescaled by side/128, for example 64 px by
        // 0.5.
        float rescaleFactor = (((float) width) * 1.0f) / 128.0f;
        if (rescaleFactor < 1.0f && ScanConfig.SKIP_SCALE) {
            binaryBitmap = downscaler.rescale(binaryBitmap, rescaleFactor);
        }
        float scale = 1.0f;
        // Reference side 500, never below 1: a 1500 px side gives 3.
        float sideScale = (((float) width) * 1.0f) / 500.0f;
        if (!(sideScale < 1.0f)) {
            scale = sideScale;
        }
        try {
            Result firstResult = decodeWithReaders(downscaler.scale(binaryBitmap, scale), createReaders(map), map);
            // A result counts as decoded only when it carries metadata.
            if (firstResult != null && firstResult.getResultMetadata() != null) {
                ScaleAdjuster.adjustPoints(firstResult.getResultPoints(), scale, scaleHints);
                return firstResult;
            }
            // A result without metadata but with at least three points keeps a copy of those
            // points, later transplanted onto the retry result; with SKIP_SCALE this never
            // happens.
            if (!ScanConfig.SKIP_SCALE && firstResult != null && firstResult.getResultMetadata() == null && firstResult.getResultPoints().length >= 3) {
                pointsSaved = 1;
                resultPoints = firstResult.getResultPoints().clone();
            }
            // Throwing here sends both a rejected result and a failed decode into the same retry
            // path.
            throw NotFoundException.getNotFoundInstance();
        } catch (NotFoundException ignored) {
            // Any NotFoundException from the retry passes leaves this method.
            Result retryResult = decodeAtScale(width, binaryBitmap, downscaler, map, scaleHints);
            if (retryResult == null) {
                throw NotFoundException.getNotFoundInstance();
            }
            if (pointsSaved != 0) {
                // The retry result keeps its own decoded content but takes the points from the
                // first pass.
                retryResult.clearPoints();
                retryResult.setPoints(resultPoints);
                // The transplanted points are adjusted with scale, the factor of the pass they came
                // from.
                ScaleAdjuster.adjustPoints(retryResult.getResultPoints(), scale, scaleHints);
            }
            return retryResult;
        }
    }

    /**
     * Three passes, each returned on success: the alternate and low variants of a coarse bitmap
     * scaled by side/250 (a 1000 px side gives 4), then a full-size bitmap rebuilt from the source
     * matrix.
     */
    private Result decodeAtScale(int shortSide, BinaryBitmap binaryBitmap, Downscaler downscaler, Map<DecodeHintType, ?> map, ScaleHints scaleHints) throws NotFoundException {
        float scale = (((float) shortSide) * 1.0f) / 250.0f;
        if (scale < 1.0f) {
            scale = 1.0f;
        }
        BinaryBitmap scaled = downscaler.scaleCoarse(binaryBitmap, scale);
        Reader[] readers = createReaders(map);
        try {
            Result altResult = decodeWithReaders(downscaler.scaleAlt(scaled), readers, map);
            // The first two passes are accepted only with metadata; anything else falls through to
            // the next pass.
            if (altResult == null || altResult.getResultMetadata() == null) {
                throw NotFoundException.getNotFoundInstance();
            }
            ScaleAdjuster.adjustPoints(altResult.getResultPoints(), scale, scaleHints);
            return altResult;
        } catch (NotFoundException ignored) {
            try {
                Result lowResult = decodeWithReaders(downscaler.scaleLow(scaled), readers, map);
                if (lowResult == null || lowResult.getResultMetadata() == null) {
                    throw NotFoundException.getNotFoundInstance();
                }
                ScaleAdjuster.adjustPoints(lowResult.getResultPoints(), scale, scaleHints);
                return lowResult;
            } catch (NotFoundException alsoIgnored) {
                LuminanceSource luminanceSource = new LuminanceSource(binaryBitmap.getSource().getMatrix());
                BinaryBitmap binaryBitmap2 = new BinaryBitmap(luminanceSource);
                // The final pass is returned even without metadata, with its points then left
                // unadjusted, and its NotFoundException propagates.
                Result fullSizeResult = decodeWithReaders(binaryBitmap2, readers, map);
                if (fullSizeResult != null && fullSizeResult.getResultMetadata() != null) {
                    // Factor 1 because this bitmap was not scaled.
                    ScaleAdjuster.adjustPoints(fullSizeResult.getResultPoints(), 1.0f, scaleHints);
                }
                return fullSizeResult;
            }
        }
    }

    /**
     * Same flow as decodeAdaptive with 1080 as the reference side. Here too the transplanted points
     * are adjusted with the scale of the pass they came from.
     */
    public Result decodeFallback(BinaryBitmap binaryBitmap, BinaryBitmap binaryBitmap2, Downscaler downscaler, Map<DecodeHintType, ?> map) throws NotFoundException {
        BinaryBitmap downscaled;
        int width = binaryBitmap.getWidth();
        int height = binaryBitmap.getHeight();
        ResultPoint[] resultPoints = null;
        int pointsSaved = 0;
        if (width >= height) {
            width = height;
        }
        // Reference side 1080, raised to at least 1: a 2160 px side gives 2, and 720 px gives 1.
        float sideScale = (((float) width) * 1.0f) / 1080.0f;
        float scale = 1.0f;
        if (!(sideScale > 1.0f)) {
            sideScale = 1.0f;
        }
        // Single-pass mode uses the factor as computed; otherwise it applies only above 1.5, so
        // 1440 px (1.333) decodes at 1 instead.
        if (ScanConfig.SINGLE_PASS) {
            BinaryBitmap scaled = downscaler.downscale(binaryBitmap, sideScale);
            scale = sideScale;
            downscaled = scaled;
        } else {
            if (sideScale > 1.5f) {
                scale = sideScale;
            }
            downscaled = downscaler.downscale(binaryBitmap, scale);
        }
        Reader[] readers = createReaders(map);
        try {
            Result firstResult = decodeWithReaders(downscaled, readers, map);
            if (firstResult != null && firstResult.getResultMetadata() != null) {
                // No scale hints are passed on this path.
                ScaleAdjuster.adjustPoints(firstResult.getResultPoints(), scale, null);
                return firstResult;
            }
            if (!ScanConfig.SKIP_SCALE && firstResult != null && firstResult.getResultMetadata() == null && firstResult.getResultPoints().length >= 3) {
                pointsSaved = 1;
                resultPoints = firstResult.getResultPoints().clone();
            }
            throw NotFoundException.getNotFoundInstance();
        } catch (NotFoundException ignored) {
            // Receives the original short side and both bitmaps; its factors are recomputed from
            // that side, not from the factor used here.
            Result retryResult = decodeFallbackAtScale(width, downscaler, binaryBitmap, binaryBitmap2, map);
            if (retryResult == null) {
                throw NotFoundException.getNotFoundInstance();
            } else if (pointsSaved == 0) {
                return retryResult;
            } else {
                retryResult.clearPoints();
                retryResult.setPoints(resultPoints);
                ScaleAdjuster.adjustPoints(retryResult.getResultPoints(), scale, null);
                return retryResult;
            }
        }
    }

    private Result decodeFallbackAtScale(int shortSide, Downscaler downscaler, BinaryBitmap binaryBitmap, BinaryBitmap binaryBitmap2, Map<DecodeHintType, ?> map) throws NotFoundException {
        Reader[] readers = createReaders(map);
        try {
            // The doubled pass at side/500 runs only in single-pass mode; otherwise the throw
            // below goes straight to the secondary bitmap.
            if (ScanConfig.SINGLE_PASS) {
                float scale = (((float) shortSide) * 1.0f) / 500.0f;
                if (!(scale > 1.0f)) {
                    scale = 1.0f;
                }
                // The bitmap is scaled first and the doubling is applied to that scaled copy; the
                // points are adjusted with the side/500 factor.
                Result doubledResult = decodeWithReaders(downscaler.scaleDouble(downscaler.scale(binaryBitmap, scale)), readers, map);
                if (doubledResult != null && doubledResult.getResultMetadata() != null) {
                    ScaleAdjuster.adjustPoints(doubledResult.getResultPoints(), scale, null);
                    return doubledResult;
                }
            }
            throw NotFoundException.getNotFoundInstance();
        } catch (NotFoundException ignored) {
            // The factor comes from the first bitmap's short side but is applied to the second
            // bitmap, floored at 1.
            float secondaryScale = (((float) shortSide) * 1.0f) / 1080.0f;
            if (secondaryScale <= 1.0f) {
                secondaryScale = 1.0f;
            }
            // This result is returned even without metadata, leaving its points unadjusted, and a
            // NotFoundException from this pass propagates.
            Result secondaryResult = decodeWithReaders(downscaler.scaleSecondary(binaryBitmap2, secondaryScale), readers, map);
            if (!(secondaryResult == null || secondaryResult.getResultMetadata() == null)) {
                ScaleAdjuster.adjustPoints(secondaryResult.getResultPoints(), secondaryScale, null);
            }
            return secondaryResult;
        }
    }
}
