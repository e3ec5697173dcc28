/*
 * Converts in both directions, through overloaded static toProto and fromProto methods, between
 * three kinds of types: SWIG-bound native result enums (Cr*), the server's tarkin asset messages,
 * and the reader's ReaderProtos messages. Native enums cross by integer, with swigValue feeding
 * fromValue and getValue feeding swigToEnum. Paired message enums cross by constant name through
 * valueOf. Composite messages are rebuilt field by field by calling the smaller converters, and
 * the ByteString/byte[] helpers at the end serve the asset and EMV conversions. Many converters
 * map null to null, while the secure-session, Reboot and asset-descriptor ones dereference their
 * argument and need it non-null.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.lcr.CrSecureSessionResult;
import com.squareup.cardreader.lcr.CrsFirmwareUpdateResult;
import com.squareup.cardreader.protos.ReaderProtos;
import com.squareup.protos.client.tarkin.Asset;
import com.squareup.protos.client.tarkin.AssetEncodedBlockIndexTable;
import com.squareup.protos.client.tarkin.AssetUpdateRequest;
import com.squareup.protos.client.tarkin.AssetUpdateResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import shadow.okio.ByteString;

public final class ProtoConverter {

  private ProtoConverter() {
  }

  public static ReaderProtos.FirmwareUpdateListener.OnFirmwareUpdateError.FirmwareUpdateResult toProto(
      CrsFirmwareUpdateResult crFirmwareUpdateResult) {
    if (crFirmwareUpdateResult == null) {
      return null;
    }
    // The native enum's integer is looked up in the proto enum, so the two enums must agree on the
    // number of every constant.
    return com.squareup.cardreader.protos.ReaderProtos.FirmwareUpdateListener.OnFirmwareUpdateError.FirmwareUpdateResult.fromValue(
        crFirmwareUpdateResult.swigValue());
  }

  public static CrsFirmwareUpdateResult fromProto(
      ReaderProtos.FirmwareUpdateListener.OnFirmwareUpdateError.FirmwareUpdateResult firmwareUpdateResult) {
    if (firmwareUpdateResult == null) {
      return null;
    }
    // Reverse of the lookup above: the proto's numeric value selects the native constant.
    return CrsFirmwareUpdateResult.swigToEnum(firmwareUpdateResult.getValue());
  }

  public static ReaderProtos.PresenterListener.OnSecureSessionError.SecureSessionResult toProto(
      CrSecureSessionResult crSecureSessionResult) {
    // Unlike the firmware-result pair there is no null check, so a null argument throws
    // NullPointerException on swigValue().
    return ReaderProtos.PresenterListener.OnSecureSessionError.SecureSessionResult.fromValue(
        crSecureSessionResult.swigValue());
  }

  public static CrSecureSessionResult fromProto(
      ReaderProtos.PresenterListener.OnSecureSessionError.SecureSessionResult secureSessionResult) {
    return CrSecureSessionResult.swigToEnum(secureSessionResult.getValue());
  }

  public static ReaderProtos.Reboot toProto(Asset.Reboot reboot) {
    // Matches by constant name, so both Reboot enums must declare the same names; valueOf throws
    // IllegalArgumentException for a name the target enum lacks.
    return ReaderProtos.Reboot.valueOf(reboot.name());
  }

  public static Asset.Reboot fromProto(ReaderProtos.Reboot reboot) {
    return Asset.Reboot.valueOf(reboot.name());
  }

  public static List<ReaderProtos.AssetDescriptor> toProtoAssetDesciptor(
      List<FirmwareUpdater.AssetDescriptor> assetDescriptors) {
    // Sized to the input, with one converted descriptor per element in the same order; a null list
    // throws on size().
    List<ReaderProtos.AssetDescriptor> protos = new ArrayList<>(assetDescriptors.size());
    for (FirmwareUpdater.AssetDescriptor descriptor : assetDescriptors) {
      protos.add(toProto(descriptor));
    }
    return protos;
  }

  public static List<FirmwareUpdater.AssetDescriptor> fromProtoAssetDescriptor(
      List<ReaderProtos.AssetDescriptor> assetDescriptors) {
    List<FirmwareUpdater.AssetDescriptor> descriptors = new ArrayList<>(assetDescriptors.size());
    for (ReaderProtos.AssetDescriptor proto : assetDescriptors) {
      descriptors.add(fromProto(proto));
    }
    return descriptors;
  }

  /**
   * Blocking flag and size are copied directly; only the reboot value goes through a converter.
   */
  public static ReaderProtos.AssetDescriptor toProto(FirmwareUpdater.AssetDescriptor descriptor) {
    return new ReaderProtos.AssetDescriptor.Builder()
        .is_blocking(descriptor.blocking)
        .requires_reboot(toProto(descriptor.reboot))
        .size(descriptor.size)
        .build();
  }

  public static FirmwareUpdater.AssetDescriptor fromProto(ReaderProtos.AssetDescriptor descriptor) {
    return new FirmwareUpdater.AssetDescriptor(
        descriptor.is_blocking, fromProto(descriptor.requires_reboot), descriptor.size);
  }

  public static ReaderProtos.Asset toProto(Asset asset) {
    if (asset == null) {
      return null;
    }
    // The reader-side Asset carries the block index table as encoded bytes while the tarkin Asset
    // holds it as a parsed message, so it is serialized with the Wire adapter here; a missing
    // table stays null.
    ByteString encoded_block_index_table = null;
    if (asset.block_index_table != null) {
      encoded_block_index_table = toByteString(AssetEncodedBlockIndexTable.ADAPTER.encode(asset.block_index_table));
    }
    return new ReaderProtos.Asset(
        asset.encrypted_data,
        asset.is_blocking,
        asset.header,
        encoded_block_index_table,
        toProto(asset.requires_reboot));
  }

  public static Asset fromProto(ReaderProtos.Asset asset) {
    if (asset == null) {
      return null;
    }
    AssetEncodedBlockIndexTable block_index_table = null;
    if (asset.block_index_table != null) {
      try {
        // Parses the bytes back into the table message; a malformed payload raises IOException,
        // which is rethrown unchecked so this converter keeps a plain signature.
        block_index_table = AssetEncodedBlockIndexTable.ADAPTER.decode(toByteArray(asset.block_index_table));
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
    }
    return new Asset(
        asset.encrypted_data,
        asset.is_blocking,
        asset.header,
        block_index_table,
        fromProto(asset.requires_reboot));
  }

  public static List<ReaderProtos.Asset> toProto(List<Asset> assets) {
    if (assets == null) {
      return null;
    }
    // One output element per input asset, in order; a null element comes back as null through
    // toProto(Asset).
    List<ReaderProtos.Asset> protoAssets = new ArrayList<>();
    for (Asset asset : assets) {
      protoAssets.add(toProto(asset));
    }
    return protoAssets;
  }

  public static ReaderProtos.AssetUpdateResponse.AppUpdate toProto(AssetUpdateResponse.AppUpdate appUpdate) {
    if (appUpdate == null) {
      return null;
    }
    // Name-based like Reboot: both AppUpdate enums must share constant names.
    return ReaderProtos.AssetUpdateResponse.AppUpdate.valueOf(appUpdate.name());
  }

  public static AssetUpdateResponse.AppUpdate fromProto(ReaderProtos.AssetUpdateResponse.AppUpdate appUpdate) {
    if (appUpdate == null) {
      return null;
    }
    return AssetUpdateResponse.AppUpdate.valueOf(appUpdate.name());
  }

  public static ReaderProtos.AssetUpdateResponse toProto(AssetUpdateResponse response) {
    if (response == null) {
      return null;
    }
    // Assets and app update go through their own null-returning overloads, so a response without
    // app_update yields one with a null app_update.
    List<ReaderProtos.Asset> protoAssets = toProto(response.assets);
    return new ReaderProtos.AssetUpdateResponse(protoAssets, toProto(response.app_update));
  }

  public static AssetUpdateResponse fromProto(ReaderProtos.AssetUpdateResponse response) {
    if (response == null) {
      return null;
    }
    List<Asset> assets = new ArrayList<>();
    // Mirrors toProto(AssetUpdateResponse), but iterates response.assets directly instead of going
    // through a list converter.
    for (ReaderProtos.Asset protoAsset : response.assets) {
      assets.add(fromProto(protoAsset));
    }
    return new AssetUpdateResponse(assets, fromProto(response.app_update));
  }

  public static AssetUpdateRequest.CommsProtocolVersion fromProto(
      ReaderProtos.FirmwareUpdateListener.CommsProtocolVersion version) {
    if (version == null) {
      return null;
    }
    // Copies transport, app and ep one to one; toProto below does the same in the other direction.
    return new AssetUpdateRequest.CommsProtocolVersion.Builder()
        .transport(version.transport)
        .app(version.app)
        .ep(version.ep)
        .build();
  }

  public static ReaderProtos.FirmwareUpdateListener.CommsProtocolVersion toProto(
      AssetUpdateRequest.CommsProtocolVersion version) {
    if (version == null) {
      return null;
    }
    return new ReaderProtos.FirmwareUpdateListener.CommsProtocolVersion.Builder()
        .transport(version.transport)
        .app(version.app)
        .ep(version.ep)
        .build();
  }

  public static EmvApplication fromProto(ReaderProtos.EmvApplication proto) {
    if (proto == null) {
      return null;
    }
    // adf_name is a ByteString in the proto and a byte[] in EmvApplication; toByteArray keeps a
    // null adf_name null.
    return new EmvApplication(toByteArray(proto.adf_name), proto.label);
  }

  public static ReaderProtos.EmvApplication toProto(EmvApplication emvApplication) {
    if (emvApplication == null) {
      return null;
    }
    return new ReaderProtos.EmvApplication(
        toByteString(emvApplication.getAdfName()),
        emvApplication.getLabel());
  }

  /**
   * Null-passing bridges between okio ByteString and byte arrays, used by the asset and EMV
   * converters.
   */
  public static byte[] toByteArray(ByteString byteString) {
    if (byteString == null) {
      return null;
    }
    return byteString.toByteArray();
  }

  public static ByteString toByteString(byte[] bytes) {
    if (bytes == null) {
      return null;
    }
    return ByteString.of(bytes);
  }
}
