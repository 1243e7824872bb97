/*
 * Builds and runs the display pipeline for monochrome images: a modality step (rescale or modality
 * LUT), a VOI step (window/level, VOI LUT or auto window) and, for MONOCHROME1 only, a final
 * pass-through step. Any other photometric interpretation gets an empty list. applyTransforms runs
 * the list in order, with each step taking the previous output, and skips AutoWindowTransform when
 * the read param turns auto window level off. A modality or VOI step whose construction throws is
 * logged and left out rather than failing the build.
 */
package com.garberex.dicom.iioplugin.transform;

import com.garberex.dicom.DicomException;
import com.garberex.dicom.Jdt;
import com.garberex.dicom.iioplugin.DicomImageReadParam;
import com.garberex.dicom.iioplugin.transform.impl.AutoWindowTransform;
import com.garberex.dicom.iioplugin.transform.impl.ModalityLutTransform;
import com.garberex.dicom.iioplugin.transform.impl.PassThroughTransform;
import com.garberex.dicom.iioplugin.transform.impl.RescaleTransform;
import com.garberex.dicom.iioplugin.transform.impl.VoiLutTransform;
import com.garberex.dicom.iioplugin.transform.impl.WindowLevelTransform;
import com.garberex.dicom.iioplugin.image.DecodedImage;
import com.garberex.dicom.iioplugin.data.DicomData2;
import com.garberex.dicom.pixel.Lut;
import com.garberex.dicom.pixel.PhotometricInterpretation;
import com.garberex.log.JdtLogger;

import java.util.ArrayList;
import java.util.List;

public class TransformChain {

	private JdtLogger logger = Jdt.getJdtLoggerFactory().getJdtLogger(this.getClass());

	public Transform[] buildTransforms(DicomData2 _dicomData) throws DicomException {
		List transforms = new ArrayList();

		// transformations are only built for monochrome images
		if (_dicomData.getPhotometricInterpretation() == PhotometricInterpretation.MONOCHROME1
				|| _dicomData.getPhotometricInterpretation() == PhotometricInterpretation.MONOCHROME2) {

			// check for modality lut transformation (rescale slope/intercept or modality lut)
			Transform modalityLut = this.createModalityLut(_dicomData);
			// Null when there is neither a complete rescale pair nor a modality LUT, or when
			// reading them failed.
			if (modalityLut != null)
				transforms.add(modalityLut);

			// add window/level transformation to the transform stack
			Transform voiLut = this.createVoiLut(_dicomData);
			// createVoiLut returns null only after an exception, since otherwise it falls back to
			// AutoWindowTransform.
			if (voiLut != null)
				transforms.add(voiLut);

			// determine the final transformation
			Transform defaultTransform = this.createDefaultTransform(_dicomData);
			if (defaultTransform != null)
				transforms.add(defaultTransform);
		}

		return (Transform[]) transforms.toArray(new Transform[0]);
	}

	public DecodedImage applyTransforms(DecodedImage _data, Transform[] _transforms, DicomImageReadParam _params) {

		DecodedImage currentImageData = _data;
		
		for (int i=0; i<_transforms.length; i++) {
			Transform transform = _transforms[i];
			
			// Only AutoWindowTransform is optional; an explicit window/level or VOI LUT still
			// runs, and a skipped step leaves currentImageData unchanged.
			if (_params.isAutoWindowLevel() == false && transform instanceof AutoWindowTransform) {
				logger.info("skipping " + transform.getClass().getName() + " ...");				
			} else {
				logger.info("apply " + transform.getClass().getName() + " ...");
				
				currentImageData = transform.apply(currentImageData);
			}
		}
		
		return currentImageData;
	}

	private Transform createDefaultTransform(DicomData2 _dicomData) throws DicomException {
		if (_dicomData.getPhotometricInterpretation() == PhotometricInterpretation.MONOCHROME1)
			return new PassThroughTransform(); 

		return null;
	}

	private Transform createModalityLut(DicomData2 _dicomData) throws DicomException {
		try {
			Double rescaleIntercept = _dicomData.getRescaleIntercept();
			Double rescaleSlope = _dicomData.getRescaleSlope();
			Lut modalityLut = _dicomData.getModalityLut();

			// Rescale wins over a modality LUT when both exist, and it needs both values. The LUT
			// is read first either way, so an error from getModalityLut drops the whole step even
			// when slope and intercept are present.
			if (rescaleIntercept != null && rescaleSlope != null) {
				
				return new RescaleTransform(rescaleSlope, rescaleIntercept);

			} else if (modalityLut != null) {

				return new ModalityLutTransform(modalityLut);

			} else {

				return null;

			}
		} catch (Exception e) {
			logger.warn("Error while constructing ModalityLUT transformation", e);
			return null;
		}
	}

	private Transform createVoiLut(DicomData2 _dicomData) throws DicomException {
		try {
			Double windowCenter = _dicomData.getWindowCenter();
			Double windowWidth = _dicomData.getWindowWidth();
			Lut voiLut = _dicomData.getVoiLut();

			// Same priority as the modality step: center 40 with width 400 yields
			// WindowLevelTransform(40, 400), and the VOI LUT is used only when either value is
			// missing.
			if (windowCenter != null && windowWidth != null) {

				return new WindowLevelTransform(windowCenter, windowWidth);

			} else if (voiLut != null ) {

				return new VoiLutTransform(voiLut);

			} else {

				// With neither window values nor a VOI LUT, fall back to the auto window, which
				// applyTransforms skips when auto window level is off.
				return new AutoWindowTransform();

			}
		} catch (Exception e) {
			logger.warn("Error while constructing VoiLUT transformation", e);
			return null;
		}
	}

}
