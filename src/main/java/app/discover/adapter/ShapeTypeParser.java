package app.discover.adapter;

import java.io.IOException;
import com.airbnb.lottie.LottieComposition;

class ShapeTypeParser {
  // "d" = direction (for ellipse)
  // "ty" = type
  private static final JsonReader.Options NAMES = JsonReader.Options.of("ty", "d");

  static ShapeContentFactory parseShape(JsonReader reader, LottieComposition composition)
      throws IOException {
    String type = null;
    int ellipseDirection = 2;
    reader.beginObject();
    // Stops reading names as soon as the type is known
    typeLoop:
    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          type = reader.nextString();
          break typeLoop;

        case 1:
          ellipseDirection = reader.nextInt();
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }

    if (type == null) {
      return null;
    }

    ShapeContentFactory shape = null;
    switch (type) {
      case "gr":
        shape = GroupParser.parse(reader, composition);
        break;
      case "st":
        shape = StrokeParser.parse(reader, composition);
        break;
      case "gs":
        shape = GradientStrokeParser.parse(reader, composition);
        break;
      case "fl":
        shape = FillParser.parse(reader, composition);
        break;
      case "gf":
        shape = GradientFillParser.parse(reader, composition);
        break;
      case "tr":
        shape = TransformParser.parse(reader, composition);
        break;
      case "sh":
        shape = ShapePathParser.parse(reader, composition);
        break;
      case "el":
        shape = EllipseParser.parse(reader, composition, ellipseDirection);
        break;
      case "rc":
        shape = RectangleParser.parse(reader, composition);
        break;
      case "tm":
        shape = TrimPathParser.parse(reader, composition);
        break;
      case "sr":
        shape = StarParser.parse(reader, composition);
        break;
      case "mm":
        shape = MergePathsParser.parse(reader);
        composition.addWarning(
            "Animation contains merge paths. Merge paths are only supported on KitKat+ and must be manually enabled by calling enableMergePathsForKitKatAndAbove()."
        );
        break;
      case "rp":
        shape = RepeatParser.parse(reader, composition);
        break;
      default:
        Logger.warn("Unknown shape type " + type);
    }

    while (reader.hasNext()) {
      reader.skipValue();
    }
    reader.endObject();
    return shape;
  }
}
