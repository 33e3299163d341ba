(ns page-renderer.api)

(defn -main
  "Prints one HTML5 page: the first argument is its title, the others are the body's fragments, in order."
  [& [title & fragments]]
  (println (str "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" title
                "</title></head><body>" (apply str fragments) "</body></html>")))
