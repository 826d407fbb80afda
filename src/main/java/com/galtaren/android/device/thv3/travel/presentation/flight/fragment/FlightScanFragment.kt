/*
 * Scans codes from the back camera's frames or from a picked gallery image. It decodes each code's
 * raw text with BcbpDecoder and passes the text to scanViewModel to create flights, then selects
 * the first created travel in the activity-wide sharedViewModel. Camera frames flow from
 * imageAnalyzer on cameraExecutor into processBitmap, which detaches the analyzer while
 * bitmapProcessor works. The analyzer is reattached when bitmapProcessor calls back without a
 * result or when decoding fails. Gallery images take the same path but never touch the analyzer.
 * onCreateView must create cameraProviderFuture before onViewCreated calls initCamera.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment

import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.common.util.concurrent.ListenableFuture
import com.huawei.hms.ml.scan.HmsScanBase
import com.galtaren.android.device.thv3.travel.presentation.flight.util.BcbpDecoder
import com.galtaren.android.device.thv3.travel.presentation.flight.util.CameraPreviewImageAnalyzer
import com.galtaren.android.device.thv3.travel.presentation.flight.viewmodel.TravelScanViewModel
import com.galtaren.android.device.thv3.travel.presentation.viewmodel.TravelSharedViewModel
import com.galtaren.data.thv3.travel.model.ITravel
import com.galtaren.android.device.thv3.travel.presentation.databinding.FragmentTravelScanBinding
import java.io.IOException
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.inject.Inject
import errors.ErrorPresenter
import errors.ErrorFormatter
import errorsnackbar.FragmentErrorSnackbarDisplay
import app.scan.rawContent
import app.watch.tracking.WatchTracker
import solmera.BitmapScanner
import errors.UnknownErrorException
import errors.WrappedCauseException
import app.ui2.mustBeVisible
import app.ui2.observeEvent
import logging.AppLogger

internal class FlightScanFragment : FlightHiltBaseFragment<FragmentTravelScanBinding>(FlightScanBindingInflater) {

    // region ————————————————— DI

    @Inject
    lateinit var bitmapProcessor: BitmapScanner

    @Inject
    lateinit var thv3Tracker: WatchTracker

    // endregion

    enum class ScanSource { CAMERA, IMAGE }

    /**
     * Supplies the serial number and firmware version that are sent with the scan tracking event
     * in onViewCreated.
     */
    private val trackingInfo: FlightScanFragmentArgs by navArgs()
    private val scanViewModel: TravelScanViewModel by viewModels()
    /**
     * Activity-scoped, so the selected travel and any creation errors reach whatever else shares
     * this activity's view model.
     */
    private val sharedViewModel: TravelSharedViewModel by activityViewModels()

    private lateinit var startForResult: ActivityResultLauncher<Intent>
    private lateinit var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>
    /**
     * Assigned only when bindCamera runs after the provider future completes, which is why
     * toggleTorch checks isInitialized first.
     */
    private lateinit var camera: Camera
    private lateinit var cameraExecutor: ExecutorService
    private lateinit var imageAnalyzer: ImageAnalysis
    /**
     * Mirrors the last torch state requested from cameraControl; it starts false, matching a torch
     * that is off when the camera binds.
     */
    private var torchOn: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Requested here so the provider can load while the view inflates; initCamera reads this
        // field, so it must be set before onViewCreated.
        cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    init {
        // Without this, the fragment would not receive the toolbar's home item in
        // onOptionsItemSelected.
        setHasOptionsMenu(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // popBackStack returns false when this is the first destination, so the host activity
            // is finished instead and Up still leaves the screen.
            if (!findNavController().popBackStack()) {
                activity?.finish()
            }
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * The picker must be registered before the gallery button can launch it, and the observers use
     * viewLifecycleOwner, which only exists once the view is created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerImagePicker()
        setupClickListeners()
        observeViewModels()
        initCamera()
        thv3Tracker.trackScanFlight(
            trackingInfo.trackingSerialNumber,
            trackingInfo.trackingFirmwareVersion
        )
    }

    private fun setupClickListeners() {
        alignPreviewRect()
        binding.torch.setOnClickListener { toggleTorch() }
        binding.gallery.setOnClickListener { openGallery() }
    }

    private fun alignPreviewRect() {
        // addOnGlobalLayoutListener throws on a dead observer, hence the isAlive check.
        val vto = binding.scanArea.viewTreeObserver
        if (vto.isAlive) {
            vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener is removed on its first call, so the bounds are computed once
                    // after the first layout, when scanArea has its real size. It re-reads the
                    // observer because the one captured above may no longer be alive.
                    binding.scanArea.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val scanBounds = Rect()
                    // getDrawingRect gives bounds local to scanArea; the offset call below shifts
                    // them into the parent's coordinates.
                    binding.scanArea.getDrawingRect(scanBounds)
                    (binding.scanArea.parent as ViewGroup).offsetDescendantRectToMyCoords(
                        binding.scanArea,
                        scanBounds
                    )
                }
            })
        }
    }

    /**
     * The picked image comes back through the startForResult callback set up in
     * registerImagePicker.
     */
    private fun openGallery() {
        Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).apply {
            data = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            type = "image/*"
        }.also { startForResult.launch(it) }
    }

    private fun toggleTorch() {
        // torchOn flips only when the torch is really toggled, so it stays in step on devices
        // without a flash; before the camera is bound there is no torch to toggle.
        if (::camera.isInitialized && camera.cameraInfo.hasFlashUnit()) {
            camera.cameraControl.enableTorch(!torchOn)
            torchOn = !torchOn
        }
    }

    /**
     * Only logs and forwards the error; the shared view model decides how it is shown.
     */
    private fun onFlightsCreationError(error: Throwable) {
        AppLogger.log("onFlightsCreationError $error")
        sharedViewModel.postError(error)
    }

    private fun onFlightsCreationSuccess(travels: List<ITravel>) {
        // Only the first travel is selected. An empty list leaves the current selection unchanged.
        if (travels.isNotEmpty()) {
            sharedViewModel.selectTravel(travels.first())
        }
    }

    /**
     * Each code in the array is decoded on its own, so one bad code does not stop the others. A
     * null rawContent is passed to the decoder as an empty string. Once creation is requested,
     * camera analysis stays detached.
     */
    private fun onRecognitionComplete(resultArray: Array<HmsScanBase>) {
        resultArray.forEach { scanBase ->
            val scanResult: String = scanBase.rawContent.orEmpty()
            try {
                val bcbpResult = BcbpDecoder.decode(requireContext(), scanResult)
                scanViewModel.createFlightsFromScan(scanResult, bcbpResult)
            } catch (cause: Exception) {
                AppLogger.log(cause.message.toString(), cause)
                errorHandler.show(
                    parent = this,
                    throwable = UnknownErrorException(cause),
                    errorFormatter = ErrorFormatter.Default()
                )
                // Resume camera analysis after a short pause
                Timer().schedule(object : TimerTask() {
                    override fun run() {
                        startImageAnalysis()
                    }
                }, 3000)
            }
        }
    }

    /**
     * Each analyzed frame arrives as a bitmap and goes through processBitmap tagged CAMERA.
     */
    private fun startImageAnalysis() {
        imageAnalyzer.setAnalyzer(cameraExecutor, CameraPreviewImageAnalyzer {
            processBitmap(it, ScanSource.CAMERA)
        })
    }

    private fun initCamera() {
        // A single thread means frames are analyzed one after another, never concurrently.
        cameraExecutor = Executors.newSingleThreadExecutor()
        cameraProviderFuture.addListener(
            { bindCamera(cameraProviderFuture.get()!!) },
            ContextCompat.getMainExecutor(requireContext())
        )
        imageAnalyzer = ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
        // The analyzer is attached before the camera is bound. Frames flow only once bindCamera
        // adds this same imageAnalyzer use case.
        startImageAnalysis()
    }

    private fun bindCamera(cameraProvider: ProcessCameraProvider) {
        val preview = Preview.Builder().build()
        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(CameraSelector.LENS_FACING_BACK)
            .build()
        preview.setSurfaceProvider(binding.preview.surfaceProvider)
        // Preview and analysis are bound together to the fragment's lifecycle on the back lens,
        // and the returned camera enables torch control.
        camera = cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageAnalyzer)
    }

    private fun processBitmap(bitmap: Bitmap, source: ScanSource) {
        when (source) {
            // Detaching stops further frames while this bitmap is scanned; gallery images have no
            // analyzer to stop.
            ScanSource.CAMERA -> imageAnalyzer.clearAnalyzer()
            ScanSource.IMAGE -> Unit
        }
        bitmapProcessor.scanBitmap(
            requireContext(),
            bitmap,
            ::onRecognitionComplete,
            {
                when (source) {
                    ScanSource.CAMERA -> startImageAnalysis()
                    ScanSource.IMAGE -> retryScan()
                }
            }
        )
    }

    companion object

    /**
     * Errors failing mustBeVisible are not shown.
     */
    private val errorHandler: ErrorPresenter<FlightScanFragment> =
        FragmentErrorSnackbarDisplay<FlightScanFragment>(shouldShow = { throwable ->
            throwable.mustBeVisible()
        })

    /**
     * Formats the gallery retry message; camera scans never use it.
     */
    private val retryPolicy: ErrorFormatter = QrScanErrorHandler()

    /**
     * Used only when a gallery image yields no code, because a picked image cannot be rescanned
     * automatically the way camera frames are.
     */
    private fun retryScan() {
        errorHandler.show(
            parent = this,
            throwable = WrappedCauseException(),
            errorFormatter = retryPolicy
        )
    }

    private fun registerImagePicker() {
        // Captured at registration time and used later, when the picker result arrives.
        val ctx = activity

        startForResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->

                if (result.resultCode == Activity.RESULT_OK) {
                    try {
                        val uri: Uri = result.data?.data!!
                        val resolver: ContentResolver = ctx?.contentResolver!!

                        val bitmap: Bitmap =
                            MediaStore.Images.Media.getBitmap(resolver, uri)!!

                        processBitmap(bitmap, ScanSource.IMAGE)

                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
    }

    private fun observeViewModels() {
        // Both observers are tied to the view lifecycle, so results arriving after the view is
        // destroyed are not delivered to these callbacks.
        scanViewModel.travels.observe(viewLifecycleOwner, ::onFlightsCreationSuccess)
        scanViewModel.errors.observeEvent(viewLifecycleOwner, ::onFlightsCreationError)
    }
}
