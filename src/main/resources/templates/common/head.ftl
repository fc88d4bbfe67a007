<meta charset="UTF-8">
<link rel="stylesheet" href="${path}/static/css/base${baseMin}.css">
<script src="${path}/webjars/jquery/3.7.1/jquery.min.js"></script>
<script src="${path}/static/js/base${baseMin}.js"></script>
<script>B.path = '${path}';</script>
